/*
 * Checks that packing changes only the given bits of a cached frame and leaves untouched frames at
 * all ones.
 */
package de.garrotro.argo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Packing values into the cached FMS frames.
 */
public class ItBitPackingTest {

    @Test
    public void packsOnlyTheFieldsBitsAndKeepsTheRestOfTheFrame() {
        ItBit itBit = new ItBit();
        // 0x105 is cut to 8 bits, 0x05, and placed at bit 4 of the all-ones frame 6002, giving
        // ...F05F.
        assertEquals(0xFFFFFFFFFFFFF05FL, itBit.bitSchubsen(0x105, 6002, 4, 8));
        // Zeroing bits 16 to 19 keeps the earlier field in the same frame.
        assertEquals(0xFFFFFFFFFFF0F05FL, itBit.bitSchubsen(0, 6002, 16, 4));
        // Frame 6003 was never packed, so it still holds -1, all bits set.
        assertEquals(Long.valueOf(-1), itBit.fmsCache.get(6003));
    }
}
