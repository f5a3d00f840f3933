/*
 * Starts Argo with SIGNAL_LIST stored, feeds CAN signals through SDKServer and compares the raw
 * frames written to the VMM, in order.
 */
package de.garrotro.argo.listener;

import static org.junit.Assert.assertEquals;

import com.norsalin.sdk.SignalValue;

import de.garrotro.argo.ArgoTestSupport;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import standin.SDKServer;

/**
 * CAN signals of a stored list go into FMS frames, packed for long frames, with the
 * validity codes for short ones.
 */
public class ArgoSignalListenerTest {

    /**
     * Fills every numeric field, so the type alone decides which field the conversion uses.
     */
    private static SignalValue number(int type, double value) {
        return new SignalValue(type, (int) value, (long) value, (float) value, value, false, null, null);
    }

    @Test
    public void forwardsSignalsIntoFmsFrames() throws IOException {
        ArgoTestSupport.start(ArgoTestSupport.SIGNAL_LIST);
        // (27.6875 + 40) / 0.015625 = 4332 = 0x10EC at bit 32; every other bit of the frame stays
        // 1.
        SDKServer.signal(310, 0, number(3, 27.6875));
        // 7 goes into bits 0 to 7 of the same frame, which keeps 0x10EC from the previous signal.
        SDKServer.signal(311, 0, number(1, 7));
        // 66.4 / 0.4 = 166 = 0xA6, written as a frame with nothing set above that byte.
        SDKServer.signal(23013, 0, number(4, 66.4));
        // With a second argument of 2, 3 or 4 the value is not used; these three calls add only
        // the frames 254 and 255.
        SDKServer.signal(23013, 2, number(4, 0));
        SDKServer.signal(23013, 3, number(4, 0));
        SDKServer.signal(23013, 4, number(4, 1));
        assertEquals(List.of(
                "raw frame 6001 data -262864883417089 (0xFFFF10ECFFFFFFFF)",
                "raw frame 6001 data -262864883417337 (0xFFFF10ECFFFFFF07)",
                "raw frame 6007 data 166 (0x00000000000000A6)",
                "raw frame 6007 data 254 (0x00000000000000FE)",
                "raw frame 6007 data 255 (0x00000000000000FF)"), SDKServer.VMM_WRITES);
    }
}
