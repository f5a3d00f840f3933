// Stand-in for the vendor SDK, not the real one: a double signal written to the VMM.
package com.norsalin.sdk;

/**
 * A double value for one VMM signal.
 */
public class VMMDoubleSignal {

    private final int id;
    private final boolean valid;
    private final double value;
    private final long timestamp;

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMDoubleSignal(int id, boolean valid, double value, long timestamp) {
        this.id = id;
        this.valid = valid;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "double signal " + id + " = " + value + (valid ? "" : " (invalid)");
    }
}
