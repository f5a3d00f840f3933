/*
 * Describes one signal by its id and by its bit position and length in a frame.
 * SignalValueUtil.getValueByType uses the factor and offset to turn a value into a raw count as
 * round((value - offset) / factor), so 25 with offset 5 and factor 0.5 gives 40.
 */
package de.garrotro.argo.model;

import lombok.Data;

@Data
public class SignalPayload {
    int signalId;
    int startBit;
    int bitLength;
    float factor;
    int offset;

    public int getSignalId() {
        return signalId;
    }

    public int getStartBit() {
        return startBit;
    }

    public int getBitLength() {
        return bitLength;
    }

    public float getFactor() {
        return factor;
    }

    public int getOffset() {
        return offset;
    }

    public void setSignalId(int signalId) {
        this.signalId = signalId;
    }

    public void setStartBit(int startBit) {
        this.startBit = startBit;
    }

    public void setBitLength(int bitLength) {
        this.bitLength = bitLength;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
