package de.garrotro.argo.util;

import com.norsalin.sdk.SignalValue;

/**
 * Converts a signal to a raw long by undoing the scaling: (value - offset) / factor.
 */
public class SignalValueUtil {
    public static Long getValueByType(SignalValue signalValue, float factor, int offset) {
        Long result = null;
        if (signalValue != null) {
            switch (signalValue.getType()) {
                case 1:
                    // Every numeric type rounds, so a quotient just below a whole number is not cut
                    // to the step below.
                    result = Math.round((double) ((signalValue.getIntValue() - offset) / factor));
                    break;
                case 2:
                    result = Math.round((double) ((signalValue.getLongValue() - offset) / factor));
                    break;
                case 3:
                    result = Math.round((double) ((signalValue.getFloatValue() - offset) / factor));
                    break;
                case 4:
                    result = Math.round(((signalValue.getDoubleValue() - offset) / factor));
                    break;
                case 6:
                    // Strings are parsed as-is without scaling; text that is not a number throws
                    // NumberFormatException.
                    result = Long.valueOf(signalValue.getStringValue());
                    break;
                case 7:
                    // Bytes are parsed as the text they hold, like strings.
                    result = Long.valueOf(new String(signalValue.getBytesValue()));
                    break;
                // Unknown types and a null signal both yield null.
                default:
                    result = null;
            }
        }
        return result;
    }
}
