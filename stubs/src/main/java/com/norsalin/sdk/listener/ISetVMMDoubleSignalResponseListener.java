// Stand-in for the vendor SDK, not the real one: the answer to a VMM double signal write.
package com.norsalin.sdk.listener;

/**
 * Receives the server's answer to a VMM double signal write.
 */
public interface ISetVMMDoubleSignalResponseListener {

    /**
     * @param result 0 on success, else an error code
     */
    void setVMMDoubleSignalResponse(int result);
}
