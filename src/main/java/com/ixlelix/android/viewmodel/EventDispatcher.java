/*
 * Pushes an Action2 into an RxJava BehaviorSubject, which passes it to current subscribers and
 * keeps it as the latest value replayed to later ones.
 */
package com.ixlelix.android.viewmodel;

import app.state.Action2;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class EventDispatcher {
    public static final void dispatch(final Action2 event, final BehaviorSubject<? super Action2> subject) {
        dispatchNow(event, subject);
    }

    private static final void dispatchNow(final Action2 event, final BehaviorSubject<? super Action2> subject) {
        subject.onNext(event);
    }
}
