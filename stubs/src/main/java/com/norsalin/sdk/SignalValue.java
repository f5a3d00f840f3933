// Stand-in for the vendor SDK, not the real one: the value of a CAN signal.
package com.norsalin.sdk;

/**
 * A signal's value: the type (1 int, 2 long, 3 float, 4 double, 5 boolean, 6 string, 7 bytes) tells which
 * field holds it.
 */
public class SignalValue {

    private final int type;
    private final int intValue;
    private final long longValue;
    private final float floatValue;
    private final double doubleValue;
    private final boolean booleanValue;
    private final String stringValue;
    private final byte[] bytesValue;

    /**
     * @param type         which field holds the value
     * @param intValue     the int value
     * @param longValue    the long value
     * @param floatValue   the float value
     * @param doubleValue  the double value
     * @param booleanValue the boolean value
     * @param stringValue  the string value
     * @param bytesValue   the bytes value
     */
    public SignalValue(int type, int intValue, long longValue, float floatValue, double doubleValue,
                       boolean booleanValue, String stringValue, byte[] bytesValue) {
        this.type = type;
        this.intValue = intValue;
        this.longValue = longValue;
        this.floatValue = floatValue;
        this.doubleValue = doubleValue;
        this.booleanValue = booleanValue;
        this.stringValue = stringValue;
        this.bytesValue = bytesValue;
    }

    /**
     * @return which field holds the value
     */
    public int getType() {
        return type;
    }

    /**
     * @return the int value
     */
    public int getIntValue() {
        return intValue;
    }

    /**
     * @return the long value
     */
    public long getLongValue() {
        return longValue;
    }

    /**
     * @return the float value
     */
    public float getFloatValue() {
        return floatValue;
    }

    /**
     * @return the double value
     */
    public double getDoubleValue() {
        return doubleValue;
    }

    /**
     * @return the string value
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * @return the bytes value
     */
    public byte[] getBytesValue() {
        return bytesValue;
    }
}
