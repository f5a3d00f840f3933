// Stand-in for the vendor SDK, not the real one: the answer to a VMM integer signal write.
package com.norsalin.sdk.listener;

/**
 * Receives the server's answer to a VMM integer signal write.
 */
public interface ISetVMMIntegerSignalResponseListener {

    /**
     * @param result 0 on success, else an error code
     */
    void setVMMIntegerSignalResponse(int result);
}
