// Stand-in for the vendor SDK, not the real one: the answer to a VMM raw signal write.
package com.norsalin.sdk.listener;

/**
 * Receives the server's answer to a VMM raw signal write.
 */
public interface ISetVMMRawSignalResponseListener {

    /**
     * @param result 0 on success, else an error code
     */
    void setVMMRawSignalResponse(int result);
}
