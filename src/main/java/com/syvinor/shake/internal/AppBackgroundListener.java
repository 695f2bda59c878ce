/*
 * Declares a pair of argument-free calls, enable and disable, that return nothing.
 */
package com.syvinor.shake.internal;

public interface AppBackgroundListener {

    void enable();

    void disable();
}
