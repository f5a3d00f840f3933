// Stand-in for the vendor SDK, not the real one: reads a message's argument object.
package com.norsalin.sdk.util;

import java.io.IOException;

/**
 * Reads the argument object of a message from its header and payload.
 */
public interface ISDKSerializer {

    /**
     * @param header the message's header
     * @param in     the stream holding its payload
     * @return the argument object, or null when the payload was skipped
     * @throws IOException when the stream cannot be read
     */
    Object read(MessageHeader header, SDKInputStream in) throws IOException;
}
