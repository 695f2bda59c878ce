/*
 * Clock implementation returning the current formatted time from TimeFormatter.
 */
package com.syvinor.shake.internal;

public class SdkVersionProvider implements Clock {

    @Override
    public String getTime() {
        return TimeFormatter.getCurrentTime();
    }
}
