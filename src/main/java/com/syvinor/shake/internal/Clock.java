/*
 * Declares a source of a string token, read through getToken.
 */
package com.syvinor.shake.internal;

public interface Clock {
    String getToken();
}
