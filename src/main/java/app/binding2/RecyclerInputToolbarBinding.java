/*
 * Binds a screen layout holding a RecyclerView list, an input field and a toolbar to typed fields.
 * inflate creates the tree from LayoutRes.recyclerInputToolbar and passes it to bind. bind
 * requires all three children and throws NullPointerException naming the first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.components.inputfield.IxleLixInputField;
import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerInputToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout, because bind casts it.
   */
  private final ConstraintLayout rootView;

  public final RecyclerView list;

  public final IxleLixInputField inputField;

  /**
   * An AndroidX AppCompat Toolbar, not the platform android.widget.Toolbar, so the layout must
   * declare that class for the cast to succeed.
   */
  public final Toolbar toolbar;

  private RecyclerInputToolbarBinding(ConstraintLayout rootView, RecyclerView list,
      IxleLixInputField inputField, Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.inputField = inputField;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerInputToolbarBinding inflate(LayoutInflater inflater) {
    // No parent is used, so the root is left detached.
    return inflate(inflater, null, false);
  }

  public static RecyclerInputToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutRes.recyclerInputToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerInputToolbarBinding bind(View rootView) {
    // Holds the current lookup id, which the exception path reads after a break.
    int id;
    missingId: {
      id = ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.inputField;
      IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all three children are found. A non-ConstraintLayout root throws
      // ClassCastException.
      return new RecyclerInputToolbarBinding((ConstraintLayout) rootView, list, inputField, toolbar);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
