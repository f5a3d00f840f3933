/*
 * Joins a leading string with up to six more values through StringBuffer, each appended as
 * String.valueOf renders it, so a null part becomes "null".
 */
package de.garrotro.argo.util;

public class StringUtil {

    /**
     * The int overload is picked only when exactly one int follows the string.
     */
    public static String concatenate(String s1, int s2) {
        return new StringBuffer(s1).append(s2).toString();
    }

    public static String concatenate(String s1, Object s2) {
        return new StringBuffer(s1).append(s2).toString();
    }

    public static String concatenate(String s1, Object s2, Object s3) {
        return new StringBuffer(s1).append(s2).append(s3).toString();
    }

    public static String concatenate(String s1, Object s2, Object s3, Object s4) {
        return new StringBuffer(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String concatenate(String s1, Object s2, Object s3, Object s4, Object s5) {
        return new StringBuffer(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }

    /**
     * GarroTroSDKLogWriter.log uses this form to build its JSON line.
     */
    public static String concatenate(String s1, Object s2, Object s3, Object s4, Object s5, Object s6) {
        return new StringBuffer(s1).append(s2).append(s3).append(s4).append(s5).append(s6).toString();
    }

    public static String concatenate(String s1, Object s2, Object s3, Object s4, Object s5, Object s6, Object s7) {
        return new StringBuffer(s1).append(s2).append(s3).append(s4).append(s5).append(s6).append(s7).toString();
    }
}
