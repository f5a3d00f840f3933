/*
 * Holds one value together with the frame id, start bit and bit length that place it in a frame,
 * matching the arguments of ItBit.bitSchubsen. Lombok @Data adds equals, hashCode and toString.
 */
package de.garrotro.argo.model;

import lombok.Data;

@Data
public class SignalConfig {
    int value;
    int frameId;
    int startBit;
    int bitLength;

    public int getValue() {
        return value;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getStartBit() {
        return startBit;
    }

    public int getBitLength() {
        return bitLength;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setStartBit(int startBit) {
        this.startBit = startBit;
    }

    public void setBitLength(int bitLength) {
        this.bitLength = bitLength;
    }
}
