// Stand-in for the vendor SDK, not the real one: the base of every proxy.
package com.norsalin.sdk.proxy;

import com.norsalin.sdk.log.ISDKLogWriter;
import com.norsalin.sdk.logger.Logger;

import java.io.IOException;

/**
 * A client of one service of the SDK server; an SDKConnection connects and disconnects it.
 */
public abstract class SDKProxy {

    private final String serviceName;
    /** Kept as handed in: the stand-in's server runs in this process, so no socket is opened. */
    private final String host;
    private final int port;
    private final Logger logger = new Logger();
    private boolean connected;

    protected SDKProxy(String serviceName, String host, int port) {
        this.serviceName = serviceName;
        this.host = host;
        this.port = port;
    }

    /**
     * @return the name of the service this proxy talks to
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @param logWriter where this proxy logs; null logs to standard output
     */
    public void setLogWriter(ISDKLogWriter logWriter) {
        logger.setLogWriter(logWriter);
    }

    /**
     * @return the logger of this proxy
     */
    public Logger getLogger() {
        return logger;
    }

    /**
     * @return whether the proxy is connected to its service
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Marks the proxy connected or disconnected and tells its connection listener.
     *
     * @param connected the new state
     * @throws IOException from the connection listener
     */
    public void setConnected(boolean connected) throws IOException {
        this.connected = connected;
        tellListener(connected);
    }

    /**
     * Calls serviceConnected or serviceDisconnected of the proxy's own listener, if it has one.
     *
     * @param connected the new state
     * @throws IOException from the listener
     */
    protected abstract void tellListener(boolean connected) throws IOException;
}
