/*
 * Relays foreground and background changes reported by a BackgroundObserver to a
 * BackgroundTaskRunner. Nothing is relayed until startObserving has run, which installs this
 * object as the listener and then registers the observer.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.helpers.BackgroundObserver;

public class BackgroundWatcher implements AppBackgroundListener {

    private final BackgroundTaskRunner lifecycleCallbacks;
    private final BackgroundObserver backgroundObserver;

    public BackgroundWatcher(BackgroundTaskRunner lifecycleCallbacks, BackgroundObserver backgroundObserver) {
        this.lifecycleCallbacks = lifecycleCallbacks;
        this.backgroundObserver = backgroundObserver;
    }

    @Override
    public void onForeground() {
        lifecycleCallbacks.onAppForeground();
    }

    @Override
    public void onBackground() {
        lifecycleCallbacks.onAppBackground();
    }

    public void startObserving() {
        // The listener is set before register, so events raised during registration already reach
        // this object.
        backgroundObserver.setListener(this);
        backgroundObserver.register();
    }
}
