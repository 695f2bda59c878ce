/*
 * Pushes a BaseMessage into an RxJava BehaviorSubject, which delivers it to current subscribers
 * and holds it as the latest value for subscribers that join later.
 */
package com.ixlelix.android.viewmodel;

import app.state.BaseMessage;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class MessageDispatcher {
    public static final void dispatch(final BaseMessage event, final BehaviorSubject<? super BaseMessage> subject) {
        dispatchNow(event, subject);
    }

    private static final void dispatchNow(final BaseMessage event, final BehaviorSubject<? super BaseMessage> subject) {
        subject.onNext(event);
    }
}
