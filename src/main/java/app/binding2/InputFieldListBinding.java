/*
 * Binds a layout that holds a RecyclerView, an IxleLixInputField and a Toolbar under a
 * ConstraintLayout root. inflate turns the layout into views and passes the root to bind. bind
 * resolves the three children by ID in order and constructs the binding only if all are found. The
 * first missing ID stops the process and is named in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View Binding object representing a layout with a list, an input field and a toolbar
 */
public final class InputFieldListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under ResourceIds.input_field_list, a view ID that shares its name with the layout
   * LayoutRes.input_field_list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IxleLixInputField inputField;

  /**
   * The AndroidX Toolbar, so a platform android.widget.Toolbar under the same ID fails the cast.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static InputFieldListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the layout root; the addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.input_field_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private InputFieldListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list,
      @NonNull IxleLixInputField inputField, @NonNull Toolbar toolbar) {
    this.root = root;
    this.list = list;
    this.inputField = inputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InputFieldListBinding bind(@NonNull View rootView) {
    // Holds whichever ID was being looked up when a break occurred.
    int id;
    missingId: {
      id = ResourceIds.input_field_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.list_input_field;
      IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.list_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after the three lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new InputFieldListBinding((ConstraintLayout) rootView, list, inputField, toolbar);
    }
    // getResourceName converts the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
