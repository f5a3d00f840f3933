// Stand-in for the vendor SDK, not the real one: the answer to a VMM float signal write.
package com.norsalin.sdk.listener;

/**
 * Receives the server's answer to a VMM float signal write.
 */
public interface ISetVMMFloatSignalResponseListener {

    /**
     * @param result 0 on success, else an error code
     */
    void setVMMFloatSignalResponse(int result);
}
