package com.ixlelix.android.viewmodel;

import app.state.BaseMessage;

import store.StateSubject2;

/**
 * Static helpers only, with no state held.
 */
public abstract class MessageDispatcher {
    public static final void dispatch(final BaseMessage event, final StateSubject2 subject) {
        // Passes the message on unchanged and at once, with no queue in between.
        dispatchNow(event, subject);
    }

    private static final void dispatchNow(final BaseMessage event, final StateSubject2 subject) {
        subject.send(event);
    }
}
