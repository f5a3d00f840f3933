// Stand-in for the vendor SDK, not the real one: a double signal written to the VMM.
package com.norsalin.sdk;

/**
 * A double value for one VMM signal.
 */
public class VMMDoubleSignal extends VMMTypedSignal {

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMDoubleSignal(int id, boolean valid, double value, long timestamp) {
        super("double", id, valid, value, timestamp);
    }
}
