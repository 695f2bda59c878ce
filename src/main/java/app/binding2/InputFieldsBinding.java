/*
 * Gives typed access to the views of the input_fields layout: three IxleLixInputField views and a
 * submit Button under a ConstraintLayout root. inflate builds the tree and hands the root to bind.
 * bind resolves the four children and either returns a complete binding or throws for the first
 * one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class InputFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IxleLixInputField firstInput;

  @NonNull
  public final IxleLixInputField secondInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final IxleLixInputField thirdInput;

  private InputFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IxleLixInputField firstInput, @NonNull IxleLixInputField secondInput,
      @NonNull Button submitButton, @NonNull IxleLixInputField thirdInput) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.submitButton = submitButton;
    this.thirdInput = thirdInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout's own root. A parent, if given, only
    // supplies layout params until the root is added below.
    View root = inflater.inflate(LayoutRes.input_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in the order first input, second input, submit button, third input. That
   * order decides which ID the error reports when several are missing.
   */
  @NonNull
  public static InputFieldsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If secondInput and thirdInput are both absent, the break after the second lookup leaves id
    // equal to ResourceIds.input_fields_second_input, so only that ID appears in the message.
    missingId: {
      id = ResourceIds.input_fields_first_input;
      // The lookup result is cast to IxleLixInputField on assignment, so another view class under
      // this ID raises ClassCastException instead of the missing-view error.
      IxleLixInputField firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.input_fields_second_input;
      IxleLixInputField secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.input_fields_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.input_fields_third_input;
      IxleLixInputField thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      return new InputFieldsBinding((ConstraintLayout) rootView, firstInput, secondInput,
          submitButton, thirdInput);
    }
    // getResourceName converts the failing numeric ID into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
