// Stand-in for the vendor SDK, not the real one: the stream of message payloads from the SDK server.
package com.norsalin.sdk.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads payloads, each starting with its length in bytes as an int.
 */
public class SDKInputStream extends DataInputStream {

    /**
     * @param in the bytes to read
     */
    public SDKInputStream(InputStream in) {
        super(in);
    }

    /**
     * Passes over one payload.
     *
     * @throws IOException when the stream ends early
     */
    public void skip() throws IOException {
        readFully(new byte[readInt()]);
    }
}
