/*
 * Declares turning a string into a TimeFrame through resolve.
 */
package com.syvinor.shake.internal;

public interface TimeCalculator {
    TimeFrame resolve(String str);
}
