/*
 * Binds a LinearLayout-rooted layout with a single TextView: inflate creates the tree, then bind
 * finds the text view by id and wraps both, throwing a NullPointerException naming the id when it
 * is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView textView;

  public static SimpleTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; attachment happens via addView only when requested, which needs a
    // non-null parent.
    View view = inflater.inflate(LayoutRes.simple_text, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private SimpleTextBinding(LinearLayout root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SimpleTextBinding bind(View rootView) {
    int id;
    // With a single lookup, the only way out through break is a missing text_view, which the lines
    // after the block report by name.
    missingId: {
      id = ResourceIds.text_view;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SimpleTextBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
