// Stand-in for the vendor SDK, not the real one: a message to or from the backend.
package com.norsalin.sdk;

import java.nio.charset.StandardCharsets;

/**
 * A backend message: service, function and request id, durability, timestamp and payload.
 */
public class ThirdPartyMessage {

    private int serviceId;
    private int functionId;
    private long requestId;
    int durability;
    private long timestamp;
    private byte[] payload;

    /**
     * @return the service id
     */
    public int getServiceId() {
        return serviceId;
    }

    /**
     * @param serviceId the service id
     */
    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @return the function id
     */
    public int getFunctionId() {
        return functionId;
    }

    /**
     * @param functionId the function id
     */
    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    /**
     * @return the request id
     */
    public long getRequestId() {
        return requestId;
    }

    /**
     * @param requestId the request id
     */
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    /**
     * @param durability 0 best effort, 1 persistent delivery
     */
    public void setDurability(int durability) {
        this.durability = durability;
    }

    /**
     * @param timestamp when the message was made
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the payload, or null
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * @param payload the payload, or null
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "serviceId=" + serviceId + " functionId=" + functionId + " requestId=" + requestId + " payload="
                + (payload == null ? "" : new String(payload, StandardCharsets.UTF_8));
    }
}
