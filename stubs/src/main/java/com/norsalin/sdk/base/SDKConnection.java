// Stand-in for the vendor SDK, not the real one: the connection to the SDK server.
package com.norsalin.sdk.base;

import com.norsalin.sdk.log.ISDKLogWriter;
import com.norsalin.sdk.logger.Logger;
import com.norsalin.sdk.proxy.SDKProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the proxies of an application and connects them to the (in-process) SDK server.
 */
public class SDKConnection {

    private final List<SDKProxy> proxies = new ArrayList<>();
    private final Logger logger = new Logger();
    private boolean started;

    /**
     * @param logWriter where the connection logs; null logs to standard output
     */
    public void setLogWriter(ISDKLogWriter logWriter) {
        logger.setLogWriter(logWriter);
    }

    /**
     * Remembers a proxy and, once the connection is started, connects it at once.
     *
     * @param proxy the proxy to add
     */
    public void add(SDKProxy proxy) {
        proxies.add(proxy);
        if (started) {
            setConnected(proxy, true);
        }
    }

    /**
     * Connects every proxy added so far.
     *
     * @throws IOException never in this stand-in
     */
    public void start() throws IOException {
        started = true;
        for (SDKProxy proxy : new ArrayList<>(proxies)) {
            setConnected(proxy, true);
        }
    }

    /**
     * Disconnects every connected proxy.
     *
     * @throws IOException never in this stand-in
     */
    public void stop() throws IOException {
        started = false;
        for (SDKProxy proxy : new ArrayList<>(proxies)) {
            setConnected(proxy, false);
        }
    }

    private void setConnected(SDKProxy proxy, boolean connected) {
        if (proxy.isConnected() == connected) {
            return;
        }
        try {
            proxy.setConnected(connected);
        } catch (IOException e) {
            logger.log(1, "Connection listener of " + proxy.getServiceName() + " failed: " + e);
        }
    }
}
