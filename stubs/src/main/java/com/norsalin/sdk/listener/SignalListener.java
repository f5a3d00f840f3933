// Stand-in for the vendor SDK, not the real one: the listener of the signal stream.
package com.norsalin.sdk.listener;

import com.norsalin.sdk.CompositeValue;
import com.norsalin.sdk.SignalValue;

/**
 * Receives the CAN signals it is registered for.
 */
public interface SignalListener {

    /**
     * @param signalId       the signal's id
     * @param validity       0 valid, other values as the vehicle reports them
     * @param value          the signal's value
     * @param compositeValue the composite part, unused by the stand-in
     * @param timestamp      when the signal was read
     */
    void handleSignal(int signalId, int validity, SignalValue value, CompositeValue compositeValue, long timestamp);
}
