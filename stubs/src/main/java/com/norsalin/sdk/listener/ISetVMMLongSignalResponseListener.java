// Stand-in for the vendor SDK, not the real one: the answer to a VMM long signal write.
package com.norsalin.sdk.listener;

/**
 * Receives the server's answer to a VMM long signal write.
 */
public interface ISetVMMLongSignalResponseListener {

    /**
     * @param result 0 on success, else an error code
     */
    void setVMMLongSignalResponse(int result);
}
