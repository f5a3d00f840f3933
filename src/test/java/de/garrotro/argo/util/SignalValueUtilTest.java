/*
 * Feeds each signal type through getValueByType and checks the scaled and rounded raw number, or
 * null.
 */
package de.garrotro.argo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norsalin.sdk.SignalValue;

import org.junit.Test;

/**
 * Converting signal values to raw numbers: (value - offset) / factor.
 */
public class SignalValueUtilTest {

    private static Long raw(int type, double value, String text, float factor, int offset) {
        SignalValue signal = new SignalValue(type, (int) value, (long) value, (float) value, value, false, text, null);
        return SignalValueUtil.getValueByType(signal, factor, offset);
    }

    @Test
    public void roundsEveryNumericType() {
        // 1 / 0.001 gives 1000 after rounding, since the float factor is not exact.
        assertEquals(Long.valueOf(1000), raw(1, 1, null, 0.001f, 0));
        // (16 - 7) / 0.3 = 30.
        assertEquals(Long.valueOf(30), raw(2, 16, null, 0.3f, 7));
        // 5.2 / 0.4 = 13 after rounding.
        assertEquals(Long.valueOf(13), raw(3, 5.2, null, 0.4f, 0));
        // 2.9 rounds up to 3 instead of being cut to 2.
        assertEquals(Long.valueOf(3), raw(4, 2.9, null, 1f, 0));
    }

    @Test
    public void parsesStringsAndBytesUnscaledAndGivesNullForOtherTypes() {
        // The string is parsed as it is; factor 0.5 and offset 7 are not applied.
        assertEquals(Long.valueOf(42), raw(6, 0, "42", 0.5f, 7));
        SignalValue bytes = new SignalValue(7, 0, 0, 0, 0, false, null, "166".getBytes());
        assertEquals(Long.valueOf(166), SignalValueUtil.getValueByType(bytes, 0.5f, 7));
        // Type 5, boolean, gives null, and so does a null signal.
        assertNull(raw(5, 1, null, 1f, 0));
        assertNull(SignalValueUtil.getValueByType(null, 1f, 0));
    }
}
