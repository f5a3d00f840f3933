// Stand-in for the vendor SDK, not the real one: the connection listener of ServerCommunicationServiceProxy.
package com.norsalin.sdk.listener;

import com.norsalin.sdk.ServerCommunicationServiceProxy;

import java.io.IOException;

/**
 * Told when its ServerCommunicationServiceProxy connects or disconnects.
 */
public interface IServerCommunicationServiceConnectionListener {

    /**
     * @param proxy the proxy that connected
     * @throws IOException when the listener fails
     */
    void serviceConnected(ServerCommunicationServiceProxy proxy) throws IOException;

    /**
     * @param proxy the proxy that disconnected
     * @throws IOException when the listener fails
     */
    void serviceDisconnected(ServerCommunicationServiceProxy proxy) throws IOException;
}
