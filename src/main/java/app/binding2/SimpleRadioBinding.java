/*
 * Binds the simple_radio layout, whose only view is a RadioButton root, so there are no child IDs
 * to look up. inflate creates that root and bind wraps it after a null check and a cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutRes;

public final class SimpleRadioBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private SimpleRadioBinding(@NonNull RadioButton root) {
    this.rootView = root;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the button has no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRadioBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes.simple_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRadioBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RadioButton fails this cast with a ClassCastException.
    return new SimpleRadioBinding((RadioButton) rootView);
  }
}
