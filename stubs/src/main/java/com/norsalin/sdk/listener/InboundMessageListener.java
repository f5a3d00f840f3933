// Stand-in for the vendor SDK, not the real one: the handler of inbound backend messages.
package com.norsalin.sdk.listener;

import com.norsalin.sdk.ThirdPartyMessage;

/**
 * Receives the backend messages of the service ids it is registered for.
 */
public interface InboundMessageListener {

    /**
     * @param message the inbound message
     */
    void handleMessage(ThirdPartyMessage message);
}
