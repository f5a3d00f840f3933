package de.garrotro.argo.listener;

import com.norsalin.sdk.VMMSignalServiceProxy;
import com.norsalin.sdk.listener.IVMMSignalServiceConnectionListener;

import de.garrotro.argo.Argo;

import java.io.IOException;

/**
 * Listens to connection to vmm signal service.
 */
public class ArgoVMMSignalServiceConnectionListener implements IVMMSignalServiceConnectionListener {

    /**
     * Logs the connection status.
     *
     * @param vmmSignalServiceProxy
     * @throws IOException
     */
    @Override
    public void serviceConnected(VMMSignalServiceProxy vmmSignalServiceProxy) throws IOException {
        // Nothing is set up on connect; the proxy is used by the signal listener instead.
        Argo.garroTroSdkLogWriter.log(4, "Argo: ArgoVMMSignalServiceConnectionListener is connected");
    }

    /**
     * Logs the disconnected status.
     *
     * @param vmmSignalServiceProxy
     * @throws IOException
     */
    @Override
    public void serviceDisconnected(VMMSignalServiceProxy vmmSignalServiceProxy) throws IOException {
        // Only logs; registered listeners are left as they are.
        Argo.garroTroSdkLogWriter.log(4, "Argo: ArgoVMMSignalServiceConnectionListener disconnected");
    }
}
