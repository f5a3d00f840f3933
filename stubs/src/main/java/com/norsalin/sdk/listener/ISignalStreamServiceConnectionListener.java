// Stand-in for the vendor SDK, not the real one: the connection listener of SignalStreamServiceProxy.
package com.norsalin.sdk.listener;

import com.norsalin.sdk.SignalStreamServiceProxy;

import java.io.IOException;

/**
 * Told when its SignalStreamServiceProxy connects or disconnects.
 */
public interface ISignalStreamServiceConnectionListener {

    /**
     * @param proxy the proxy that connected
     * @throws IOException when the listener fails
     */
    void serviceConnected(SignalStreamServiceProxy proxy) throws IOException;

    /**
     * @param proxy the proxy that disconnected
     * @throws IOException when the listener fails
     */
    void serviceDisconnected(SignalStreamServiceProxy proxy) throws IOException;
}
