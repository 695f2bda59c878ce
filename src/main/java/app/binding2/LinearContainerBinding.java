/*
 * Binds a layout whose LinearLayout root contains one required child LinearLayout. inflate builds
 * the tree without attaching it, adds it to the parent on request, and hands the root to bind.
 * bind fails with a NullPointerException naming the id if the child is absent.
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

public final class LinearContainerBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout contentLayout;

  private LinearContainerBinding(LinearLayout root, LinearLayout contentLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LinearContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinearContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.linearContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearContainerBinding bind(View view) {
    int id;
    missingId: {
      id = ResourceIds.linearContainerContentLayout;
      // The search covers only the subtrees under the root's children, so the root cannot satisfy
      // this id itself and contentLayout is a different view from root.
      LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new LinearContainerBinding((LinearLayout) view, contentLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
