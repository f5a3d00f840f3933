// Stand-in for the vendor SDK, not the real one: the connection listener of VMMSignalServiceProxy.
package com.norsalin.sdk.listener;

import com.norsalin.sdk.VMMSignalServiceProxy;

import java.io.IOException;

/**
 * Told when its VMMSignalServiceProxy connects or disconnects.
 */
public interface IVMMSignalServiceConnectionListener {

    /**
     * @param proxy the proxy that connected
     * @throws IOException when the listener fails
     */
    void serviceConnected(VMMSignalServiceProxy proxy) throws IOException;

    /**
     * @param proxy the proxy that disconnected
     * @throws IOException when the listener fails
     */
    void serviceDisconnected(VMMSignalServiceProxy proxy) throws IOException;
}
