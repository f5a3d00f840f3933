/*
 * Caches one 64-bit frame value for each frame id from 6001 to 6020 and writes signal bits into
 * those frames. Every frame starts at -1, with all bits set.
 */
package de.garrotro.argo.util;

import java.util.concurrent.ConcurrentHashMap;

public class ItBit {
    public ConcurrentHashMap<Integer, Long> fmsCache = new ConcurrentHashMap<>();

    public ItBit() {
        fmsCache.put(6001, -1l);
        fmsCache.put(6002, -1l);
        fmsCache.put(6003, -1l);
        fmsCache.put(6004, -1l);
        fmsCache.put(6005, -1l);
        fmsCache.put(6006, -1l);
        fmsCache.put(6007, -1l);
        fmsCache.put(6008, -1l);
        fmsCache.put(6009, -1l);
        fmsCache.put(6010, -1l);
        fmsCache.put(6011, -1l);
        fmsCache.put(6012, -1l);
        fmsCache.put(6013, -1l);
        fmsCache.put(6014, -1l);
        fmsCache.put(6015, -1l);
        fmsCache.put(6016, -1l);
        fmsCache.put(6017, -1l);
        fmsCache.put(6018, -1l);
        fmsCache.put(6019, -1l);
        fmsCache.put(6020, -1l);
    }

    public long bitSchubsen(long value, int frameId, int startBit, int bitLength) {
        // For example, bitLength 4, startBit 8 and value 0x1A give mask 0xF. The value is cut to
        // 0xA and moved to 0xA00, bits 8 to 11 of the cached -1 are cleared, and the result is
        // 0xFFFFFFFFFFFFFAFF.
        long mask = (long) Math.pow(2, bitLength) - 1;

        long clearedValue = value & mask;
        long positionedValue = clearedValue << startBit;

        long zeroValues = mask << startBit;
        long max = 0xFFFFFFFFFFFFFFFFl;
        long resetFrameMask = max ^ zeroValues;

        // A frame id that is not in the cache makes get return null, and unboxing it throws
        // NullPointerException.
        long fmsFrameCacheValue = fmsCache.get(frameId);
        long resetedCachedFrame = fmsFrameCacheValue & resetFrameMask;
        long newFrameValue = resetedCachedFrame | positionedValue;
        fmsCache.put(frameId, newFrameValue);

        return newFrameValue;
    }
}
