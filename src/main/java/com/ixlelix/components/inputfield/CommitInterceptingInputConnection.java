package com.ixlelix.components.inputfield;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Commits of more than one character (such as pastes) are handed to the callback
 * and consumed instead of being committed to the wrapped connection.
 */
public final class CommitInterceptingInputConnection extends InputConnectionWrapper {
  private final Function1<String, Unit> commitCallback;

  public CommitInterceptingInputConnection(InputConnection connection, Function1<String, Unit> commitCallback) {
    super(connection, true);
    this.commitCallback = commitCallback;
  }

  @Override
  public boolean commitText(CharSequence text, int newCursorPosition) {
    // Single characters, empty text and null pass through to the wrapped connection; only longer
    // commits are intercepted.
    if ((text != null) && (text.length() > 1)) {
      if (commitCallback != null) {
        commitCallback.invoke(text.toString());
      }
      // Returns true even with no callback, so multi-character text is dropped rather than
      // committed.
      return true;
    }
    return super.commitText(text, newCursorPosition);
  }
}
