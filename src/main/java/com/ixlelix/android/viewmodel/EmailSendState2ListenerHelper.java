/*
 * Pushes an EmailSendState2 into a BehaviorSubject, which keeps it as the latest value for current
 * and later subscribers.
 */
package com.ixlelix.android.viewmodel;

import app.state.EmailSendState2;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class EmailSendState2ListenerHelper {

  public static final void dispatch(EmailSendState2 payload,
      BehaviorSubject<? super EmailSendState2> listener) {
    EmailSendState2ListenerHelper.dispatchInternal(payload, listener);
  }

  private static final void dispatchInternal(EmailSendState2 payload,
      BehaviorSubject<? super EmailSendState2> listener) {
    // RxJava 3 rejects a null payload here with a NullPointerException.
    listener.onNext(payload);
  }

}
