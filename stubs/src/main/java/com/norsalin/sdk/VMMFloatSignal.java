// Stand-in for the vendor SDK, not the real one: a float signal written to the VMM.
package com.norsalin.sdk;

/**
 * A float value for one VMM signal.
 */
public class VMMFloatSignal extends VMMTypedSignal {

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMFloatSignal(int id, boolean valid, float value, long timestamp) {
        super("float", id, valid, value, timestamp);
    }
}
