/*
 * Relays the process-wide ON_START and ON_STOP events to one AppBackgroundListener once register
 * has added the observer.
 */
package com.syvinor.shake.internal.helpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.syvinor.shake.internal.AppBackgroundListener;

/**
 * BackgroundObserver notifies listener if the app is stopped or started.
 */
public class BackgroundObserver implements LifecycleObserver {

    private final LifecycleOwner owner;
    private AppBackgroundListener listener;

    public BackgroundObserver() {
        // The process owner reports the app as a whole, so events follow the first activity
        // starting and the last one stopping.
        owner = ProcessLifecycleOwner.get();
    }

    public void register() {
        // An observer added to a lifecycle that is already started is brought up to its state at
        // once, so onAppStart can fire here. Set the listener first, or that event is dropped.
        owner.getLifecycle().addObserver(this);
    }

    public void setListener(AppBackgroundListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppStart() {
        if (listener != null) {
            listener.onAppStarted();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppStop() {
        if (listener != null) {
            listener.onAppStopped();
        }
    }

}
