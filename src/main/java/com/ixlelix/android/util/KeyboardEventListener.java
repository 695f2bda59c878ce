/*
 * Abstract lifecycle observer; its adapter calls register on resume and unregister on pause.
 */
package com.ixlelix.android.util;

import androidx.lifecycle.LifecycleObserver;

public abstract class KeyboardEventListener implements LifecycleObserver {
    public abstract void registerKeyboardListener();

    public abstract void unregisterKeyboardListener();
}
