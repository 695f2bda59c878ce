/*
 * requireNull throws ClassCastException for any non-null object and returns normally for null.
 */
package com.syvinor.shake.internal;

public abstract class Preconditions {

    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

}
