// Stand-in for the vendor SDK, not the real one: the client of the CAN signal stream.
package com.norsalin.sdk;

import com.norsalin.sdk.listener.ISignalStreamServiceConnectionListener;
import com.norsalin.sdk.listener.SignalListener;
import com.norsalin.sdk.proxy.SDKProxy;

import java.io.IOException;

import standin.SDKServer;

/**
 * Hands the CAN signals of the registered ids to their listeners.
 */
public class SignalStreamServiceProxy extends SDKProxy {

    private final ISignalStreamServiceConnectionListener connectionListener;

    /**
     * @param host               the host of the SDK server
     * @param appName            the name of the application
     * @param connectionListener told of connects and disconnects
     */
    public SignalStreamServiceProxy(String host, String appName,
                                    ISignalStreamServiceConnectionListener connectionListener) {
        super("SignalStreamService", host, 0);
        this.connectionListener = connectionListener;
    }

    /**
     * @param id        the listener's id
     * @param signalIds the signals it wants
     * @param listener  receives them
     */
    public void registerSignalListener(String id, SignalIds signalIds, SignalListener listener) {
        SDKServer.registerSignalListener(this, signalIds.ids, listener);
        getLogger().log(4, "registerSignalListener id=" + id + " signals=" + signalIds.ids);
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
