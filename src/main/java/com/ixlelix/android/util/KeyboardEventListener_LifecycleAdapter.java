/*
 * Routes lifecycle events to a KeyboardEventListener: ON_RESUME calls registerKeyboardListener and
 * ON_PAUSE calls unregisterKeyboardListener. The onAny pass and all other events do nothing.
 */
package com.ixlelix.android.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class KeyboardEventListener_LifecycleAdapter implements GeneratedAdapter {
    final KeyboardEventListener mReceiver;

    KeyboardEventListener_LifecycleAdapter(KeyboardEventListener receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // No ON_ANY callbacks
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // When a MethodCallsLogger is present, approveCall gates the call and returns false
            // for a method already recorded, so it runs at most once per dispatch. With no logger,
            // the call always runs.
            if (!hasLogger || logger.approveCall("registerKeyboardListener", 1)) {
                mReceiver.registerKeyboardListener();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("unregisterKeyboardListener", 1)) {
                mReceiver.unregisterKeyboardListener();
            }
        }

    }
}
