/*
 * Null-tolerant string checks plus a cut of a string to a byte budget.
 */
package com.syvinor.shake.internal;

import java.util.Arrays;

public abstract class StringUtils {
    public static String orEmpty(String s) {
        return (s == null) ? "" : s;
    }

    /**
     * Encodes with the platform default charset, which is UTF-8 on Android, and keeps the first
     * maxByteLength bytes; for example "hello" with 3 gives "hel". A null input throws, and a
     * negative length makes copyOfRange throw.
     */
    public static String truncateUtf8(String input, int maxByteLength) {
        byte[] bytes = input.getBytes();
        if (bytes.length <= maxByteLength) {
            return input;
        }

        byte[] slice = Arrays.copyOfRange(bytes, 0, maxByteLength);
        return new String(slice);
    }

    /**
     * Only null and length zero count as empty; a string of spaces does not.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
