// Stand-in for the vendor SDK, not the real one: a raw CAN frame written to the VMM.
package com.norsalin.sdk;

/**
 * A raw frame: its id and 64 bits of data.
 */
public class VMMRawSignal {

    private int id;
    private boolean valid;
    private long data;
    private long timestamp;

    /**
     * @param id the frame id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param valid whether the data is valid
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * @param data the frame's 64 bits
     */
    public void setData(long data) {
        this.data = data;
    }

    /**
     * @param timestamp when the frame was made
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return String.format("raw frame %d data %d (0x%016X)%s", id, data, data, valid ? "" : " (invalid)");
    }
}
