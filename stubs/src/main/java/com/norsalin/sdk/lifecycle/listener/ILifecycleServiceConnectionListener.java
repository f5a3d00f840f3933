// Stand-in for the vendor SDK, not the real one: the connection listener of LifecycleServiceProxy.
package com.norsalin.sdk.lifecycle.listener;

import com.norsalin.sdk.lifecycle.LifecycleServiceProxy;

import java.io.IOException;

/**
 * Told when its LifecycleServiceProxy connects or disconnects.
 */
public interface ILifecycleServiceConnectionListener {

    /**
     * @param proxy the proxy that connected
     * @throws IOException when the listener fails
     */
    void serviceConnected(LifecycleServiceProxy proxy) throws IOException;

    /**
     * @param proxy the proxy that disconnected
     * @throws IOException when the listener fails
     */
    void serviceDisconnected(LifecycleServiceProxy proxy) throws IOException;
}
