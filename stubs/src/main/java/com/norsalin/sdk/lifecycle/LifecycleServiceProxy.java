// Stand-in for the vendor SDK, not the real one: the client of the ECU's lifecycle service.
package com.norsalin.sdk.lifecycle;

import com.norsalin.sdk.lifecycle.listener.ICommandListener;
import com.norsalin.sdk.lifecycle.listener.ILifecycleServiceConnectionListener;
import com.norsalin.sdk.proxy.SDKProxy;

import java.io.IOException;

import standin.SDKServer;

/**
 * Receives the lifecycle manager's start, stop and restart commands for one client id.
 */
public class LifecycleServiceProxy extends SDKProxy {

    private final String clientId;
    private ILifecycleServiceConnectionListener connectionListener;

    /**
     * @param host               the host of the SDK server
     * @param port               the port of the lifecycle service
     * @param clientId           the id of this client
     * @param connectionListener told of connects and disconnects, may be null
     * @throws IOException never in this stand-in
     */
    public LifecycleServiceProxy(String host, int port, String clientId,
                                 ILifecycleServiceConnectionListener connectionListener) throws IOException {
        super("LifecycleService", host, port);
        this.clientId = clientId;
        this.connectionListener = connectionListener;
    }

    /**
     * @param connectionListener told of connects and disconnects
     */
    public void setConnectionListener(ILifecycleServiceConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Registers the listener with the server, which at once sends it START, as the lifecycle manager
     * does for an app that has come up.
     *
     * @param commandListener receives the commands
     */
    public void setCommandListener(ICommandListener commandListener) {
        SDKServer.registerCommandListener(this, commandListener);
    }

    /**
     * @return the id of this client
     */
    public String getClientId() {
        return clientId;
    }

    @Override
    protected void tellListener(boolean connected) throws IOException {
        if (connectionListener == null) {
            return;
        }
        if (connected) {
            connectionListener.serviceConnected(this);
        } else {
            connectionListener.serviceDisconnected(this);
        }
    }
}
