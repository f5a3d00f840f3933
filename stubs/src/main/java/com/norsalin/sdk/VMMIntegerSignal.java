// Stand-in for the vendor SDK, not the real one: a int signal written to the VMM.
package com.norsalin.sdk;

/**
 * A int value for one VMM signal.
 */
public class VMMIntegerSignal {

    private final int id;
    private final boolean valid;
    private final int value;
    private final long timestamp;

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMIntegerSignal(int id, boolean valid, int value, long timestamp) {
        this.id = id;
        this.valid = valid;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "int signal " + id + " = " + value + (valid ? "" : " (invalid)");
    }
}
