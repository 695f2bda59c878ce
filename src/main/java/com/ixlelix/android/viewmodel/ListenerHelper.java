/*
 * Pushes an EmailSendState into a BehaviorSubject, which keeps it as the latest value for current
 * and later subscribers.
 */
package com.ixlelix.android.viewmodel;

import app.state.EmailSendState;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class ListenerHelper {

  public static final void dispatch(EmailSendState payload, BehaviorSubject<? super EmailSendState> listener) {
    ListenerHelper.dispatchInternal(payload, listener);
  }

  private static final void dispatchInternal(EmailSendState payload,
      BehaviorSubject<? super EmailSendState> listener) {
    // RxJava 3 rejects a null payload here with a NullPointerException.
    listener.onNext(payload);
  }

}
