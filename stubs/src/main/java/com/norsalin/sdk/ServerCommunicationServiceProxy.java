// Stand-in for the vendor SDK, not the real one: the client of the backend communication service.
package com.norsalin.sdk;

import com.norsalin.sdk.listener.IRegisterMessageHandlerResponseListener;
import com.norsalin.sdk.listener.ISendMessageResponseListener;
import com.norsalin.sdk.listener.IServerCommunicationServiceConnectionListener;
import com.norsalin.sdk.listener.InboundMessageListener;
import com.norsalin.sdk.proxy.SDKProxy;

import java.io.IOException;

import standin.SDKServer;

/**
 * Sends messages to the backend and receives those of the service ids it registers for.
 */
public class ServerCommunicationServiceProxy extends SDKProxy {

    private final IServerCommunicationServiceConnectionListener connectionListener;

    /**
     * @param host               the host of the SDK server
     * @param port               the port of the service
     * @param appName            the name of the application
     * @param connectionListener told of connects and disconnects
     */
    public ServerCommunicationServiceProxy(String host, int port, String appName,
                                           IServerCommunicationServiceConnectionListener connectionListener) {
        super("ServerCommunicationService", host, port);
        this.connectionListener = connectionListener;
    }

    /**
     * Hands the inbound messages of the service ids from min to max to the listener.
     *
     * @param minServiceId     the lowest service id
     * @param maxServiceId     the highest service id
     * @param listener         receives the messages
     * @param responseListener told the result, 0
     */
    public void registerMessageHandler(int minServiceId, int maxServiceId, InboundMessageListener listener,
                                       IRegisterMessageHandlerResponseListener responseListener) {
        SDKServer.registerMessageHandler(this, minServiceId, maxServiceId, listener);
        responseListener.registerMessageHandlerResponse(0);
    }

    /**
     * Sends a message to the backend; only persistent delivery (durability 1) is answered.
     *
     * @param message          the message
     * @param responseListener told the result of a persistent delivery, 0
     * @throws IOException when the proxy is not connected
     */
    public void sendMessage(ThirdPartyMessage message, ISendMessageResponseListener responseListener)
            throws IOException {
        if (!isConnected()) {
            throw new IOException(getServiceName() + " is not connected");
        }
        SDKServer.SENT.add(message);
        // 17001 is the SDK's message id of sendMessage.
        getLogger().log(4, "sendMessage messageId=17001 " + message);
        if (message.durability == 1) {
            responseListener.sendMessageResponse(0);
        }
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
