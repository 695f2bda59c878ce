/*
 * Binds the linear_pair layout, whose root must be a LinearLayout, to its one required child,
 * contentLayout. inflate builds the tree and hands it to bind. bind throws with the resource name
 * when the child is absent, so contentLayout is never null on a returned object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class LinearPairBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  private LinearPairBinding(LinearLayout rootView,
      LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearPairBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinearPairBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params; attachment is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes.linear_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearPairBinding bind(View rootView) {
    int id;
    // Even with a single lookup, the labeled block sends a miss to the shared throw below instead
    // of the constructor.
    missingId: {
      id = ResourceIds.linear_pair_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LinearPairBinding((LinearLayout) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
