// Stand-in for the vendor SDK, not the real one: a long signal written to the VMM.
package com.norsalin.sdk;

/**
 * A long value for one VMM signal.
 */
public class VMMLongSignal extends VMMTypedSignal {

    /**
     * @param id        the VMM signal id
     * @param valid     whether the value is valid
     * @param value     the value
     * @param timestamp when the value was taken
     */
    public VMMLongSignal(int id, boolean valid, long value, long timestamp) {
        super("long", id, valid, value, timestamp);
    }
}
