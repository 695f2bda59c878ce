/*
 * Callback contract receiving a thread and the throwable raised on it.
 */
package com.syvinor.shake.internal;

public interface CrashHandler {

    void handleException(Thread t, Throwable e);

}
