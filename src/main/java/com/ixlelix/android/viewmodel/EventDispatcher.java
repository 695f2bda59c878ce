package com.ixlelix.android.viewmodel;

import app.state.Action2;

import store.StateSubject;

/**
 * Static helpers only; the class holds no state.
 */
public abstract class EventDispatcher {
    public static final void dispatch(final Action2 event, final StateSubject subject) {
        // Passes the event on unchanged and at once, with no queue in between.
        dispatchNow(event, subject);
    }

    private static final void dispatchNow(final Action2 event, final StateSubject subject) {
        subject.send(event);
    }
}
