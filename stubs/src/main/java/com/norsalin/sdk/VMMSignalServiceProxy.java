// Stand-in for the vendor SDK, not the real one: the client of the VMM, which puts signals on the CAN.
package com.norsalin.sdk;

import com.norsalin.sdk.listener.ISetVMMDoubleSignalResponseListener;
import com.norsalin.sdk.listener.ISetVMMFloatSignalResponseListener;
import com.norsalin.sdk.listener.ISetVMMIntegerSignalResponseListener;
import com.norsalin.sdk.listener.ISetVMMLongSignalResponseListener;
import com.norsalin.sdk.listener.ISetVMMRawSignalResponseListener;
import com.norsalin.sdk.listener.IVMMSignalServiceConnectionListener;
import com.norsalin.sdk.proxy.SDKProxy;

import java.io.IOException;

import standin.SDKServer;

/**
 * Writes typed signals and raw frames to the VMM; the stand-in records and logs each write and answers 0.
 */
public class VMMSignalServiceProxy extends SDKProxy {

    private final IVMMSignalServiceConnectionListener connectionListener;

    /**
     * @param host               the host of the SDK server
     * @param appName            the name of the application
     * @param connectionListener told of connects and disconnects
     */
    public VMMSignalServiceProxy(String host, String appName, IVMMSignalServiceConnectionListener connectionListener) {
        super("VMMSignalService", host, 0);
        this.connectionListener = connectionListener;
    }

    /**
     * @param signal           the signal to write
     * @param responseListener told the result
     * @throws IOException when the proxy is not connected
     */
    public void setVMMIntegerSignal(VMMIntegerSignal signal, ISetVMMIntegerSignalResponseListener responseListener)
            throws IOException {
        write(signal);
        responseListener.setVMMIntegerSignalResponse(0);
    }

    /**
     * @param signal           the signal to write
     * @param responseListener told the result
     * @throws IOException when the proxy is not connected
     */
    public void setVMMLongSignal(VMMLongSignal signal, ISetVMMLongSignalResponseListener responseListener)
            throws IOException {
        write(signal);
        responseListener.setVMMLongSignalResponse(0);
    }

    /**
     * @param signal           the signal to write
     * @param responseListener told the result
     * @throws IOException when the proxy is not connected
     */
    public void setVMMFloatSignal(VMMFloatSignal signal, ISetVMMFloatSignalResponseListener responseListener)
            throws IOException {
        write(signal);
        responseListener.setVMMFloatSignalResponse(0);
    }

    /**
     * @param signal           the signal to write
     * @param responseListener told the result
     * @throws IOException when the proxy is not connected
     */
    public void setVMMDoubleSignal(VMMDoubleSignal signal, ISetVMMDoubleSignalResponseListener responseListener)
            throws IOException {
        write(signal);
        responseListener.setVMMDoubleSignalResponse(0);
    }

    /**
     * @param signal           the frame to write
     * @param responseListener told the result
     * @throws IOException when the proxy is not connected
     */
    public void setVMMRawSignal(VMMRawSignal signal, ISetVMMRawSignalResponseListener responseListener)
            throws IOException {
        write(signal);
        responseListener.setVMMRawSignalResponse(0);
    }

    private void write(Object signal) throws IOException {
        if (!isConnected()) {
            throw new IOException(getServiceName() + " is not connected");
        }
        SDKServer.VMM_WRITES.add(signal.toString());
        getLogger().log(4, "VMM write: " + signal);
    }

    @Override
    protected void tellListener(boolean connected) throws IOException {
        if (connected) {
            connectionListener.serviceConnected(this);
        } else {
            connectionListener.serviceDisconnected(this);
        }
    }
}
