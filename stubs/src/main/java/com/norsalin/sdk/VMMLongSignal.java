// Stand-in for the vendor SDK, not the real one: a long signal written to the VMM.
package com.norsalin.sdk;

/**
 * A long value for one VMM signal.
 */
public class VMMLongSignal {

    private final int id;
    private final boolean valid;
    private final long value;
    private final long timestamp;

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMLongSignal(int id, boolean valid, long value, long timestamp) {
        this.id = id;
        this.valid = valid;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "long signal " + id + " = " + value + (valid ? "" : " (invalid)");
    }
}
