/*
 * Wraps a layout whose root is itself a Toolbar and has no bound children, so bind performs no id
 * lookups and only checks and casts the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.res2.LayoutRes;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  private final Toolbar root;

  public static ToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(LayoutRes.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private ToolbarBinding(Toolbar root) {
    this.root = root;
  }

  @Override
  public Toolbar getRoot() {
    return root;
  }

  public static ToolbarBinding bind(View rootView) {
    // A null view fails here with a NullPointerException; a non-null view that is not a Toolbar
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolbarBinding((Toolbar) rootView);
  }
}
