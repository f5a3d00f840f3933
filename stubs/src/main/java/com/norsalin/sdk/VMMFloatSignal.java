// Stand-in for the vendor SDK, not the real one: a float signal written to the VMM.
package com.norsalin.sdk;

/**
 * A float value for one VMM signal.
 */
public class VMMFloatSignal {

    private final int id;
    private final boolean valid;
    private final float value;
    private final long timestamp;

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMFloatSignal(int id, boolean valid, float value, long timestamp) {
        this.id = id;
        this.valid = valid;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "float signal " + id + " = " + value + (valid ? "" : " (invalid)");
    }
}
