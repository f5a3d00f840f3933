// Stand-in for the vendor SDK, not the real one: the answer to a sent message.
package com.norsalin.sdk.listener;

/**
 * Receives the server's answer to a sent message.
 */
public interface ISendMessageResponseListener {

    /**
     * @param result 0 on success, else an error code
     */
    void sendMessageResponse(int result);
}
