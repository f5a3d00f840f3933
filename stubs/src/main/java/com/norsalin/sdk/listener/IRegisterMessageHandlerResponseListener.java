// Stand-in for the vendor SDK, not the real one: the answer to a handler registration.
package com.norsalin.sdk.listener;

/**
 * Receives the server's answer to a handler registration.
 */
public interface IRegisterMessageHandlerResponseListener {

    /**
     * @param result 0 on success, else an error code
     */
    void registerMessageHandlerResponse(int result);
}
