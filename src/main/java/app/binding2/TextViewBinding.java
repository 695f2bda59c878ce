/*
 * Binds single_text, a layout whose root is itself a TextView, so there are no child IDs to check:
 * bind only rejects null and casts the root, and getRoot returns that TextView directly.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res2.LayoutRes;

public final class TextViewBinding implements ViewBinding {
  private final TextView rootView;

  private TextViewBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static TextViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachment is done below and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextViewBinding bind(View rootView) {
    // The only check, since nothing is looked up; a root that is not a TextView fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextViewBinding((TextView) rootView);
  }
}
