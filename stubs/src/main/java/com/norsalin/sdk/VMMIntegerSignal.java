// Stand-in for the vendor SDK, not the real one: a int signal written to the VMM.
package com.norsalin.sdk;

/**
 * A int value for one VMM signal.
 */
public class VMMIntegerSignal extends VMMTypedSignal {

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMIntegerSignal(int id, boolean valid, int value, long timestamp) {
        super("int", id, valid, value, timestamp);
    }
}
