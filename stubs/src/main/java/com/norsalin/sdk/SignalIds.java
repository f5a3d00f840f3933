// Stand-in for the vendor SDK, not the real one: the ids a signal listener asks for.
package com.norsalin.sdk;

import java.util.List;

/**
 * The signal ids of one signal listener registration.
 */
public class SignalIds {

    final List<Integer> ids;

    /**
     * @param ids the signal ids
     */
    public SignalIds(List<Integer> ids) {
        this.ids = ids;
    }
}
