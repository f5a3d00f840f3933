// Stand-in for the vendor SDK, not the real one: the base of the message argument classes.
package com.norsalin.sdk.impl;

import com.norsalin.sdk.util.SDKInputStream;

import java.io.IOException;

/**
 * The vendor's field layouts are not known here, so an argument object passes over its payload.
 */
public abstract class ArgList {

    /**
     * @param in the stream holding the payload
     * @throws IOException when the stream ends early
     */
    public void read(SDKInputStream in) throws IOException {
        in.skip();
    }
}
