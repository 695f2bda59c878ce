/*
 * Binds the input list layout: an input field, a recycler view, an empty-state text and a divider,
 * plus the root itself exposed a second time as contentLayout. inflate loads the input_list layout
 * and passes its root to bind. bind resolves the four children by id and aborts with a
 * NullPointerException that names the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class InputListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final IxleLixInputField inputField;

  public final RecyclerView recyclerView;

  /**
   * Not a separate child: bind fills it with the same object as rootView, so changes made through
   * either reference affect one view.
   */
  public final ConstraintLayout contentLayout;

  public final TextView emptyText;

  public final View dividerView;

  /**
   * Parameter order differs from lookup order; inputField comes first here but is resolved last in
   * bind.
   */
  private InputListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IxleLixInputField inputField, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView emptyText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params
    // while keeping the returned view equal to the layout's root.
    View root = inflater.inflate(LayoutRes.input_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.recycler_view;
      // The recycler view is resolved first, then the empty text and the divider; the input field
      // is looked up last.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.list_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Taking the root as contentLayout is a cast, not a lookup, so it cannot break to the error.
      // A root that is not a ConstraintLayout raises ClassCastException here, before the input
      // field is ever checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.list_input_field;
      IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new InputListBinding((ConstraintLayout) rootView, inputField, recyclerView, contentLayout, emptyText, dividerView);
    }
    // id holds whichever lookup failed last, giving its full resource name to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
