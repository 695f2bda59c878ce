package com.ixlelix.android.viewmodel;

import app.state.EmailSendState;

import app.reactive.StateSubject;

/**
 * Forwards an EmailSendState to a StateSubject. The listener must be non-null, since emit is
 * called on it directly.
 */
public abstract class ListenerHelper {

  public static final void dispatch(EmailSendState payload, StateSubject<EmailSendState> listener) {
    ListenerHelper.dispatchInternal(payload, listener);
  }

  private static final void dispatchInternal(EmailSendState payload,
      StateSubject<EmailSendState> listener) {
    listener.emit(payload);
  }

}
