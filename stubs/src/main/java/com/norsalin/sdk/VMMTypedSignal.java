// Stand-in for the vendor SDK, not the real one: what the typed VMM signals share.
package com.norsalin.sdk;

/**
 * A typed value for one VMM signal.
 */
abstract class VMMTypedSignal {

    private final String type;
    private final int id;
    private final boolean valid;
    private final Object value;
    private final long timestamp;

    VMMTypedSignal(String type, int id, boolean valid, Object value, long timestamp) {
        this.type = type;
        this.id = id;
        this.valid = valid;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return type + " signal " + id + " = " + value + (valid ? "" : " (invalid)");
    }
}
