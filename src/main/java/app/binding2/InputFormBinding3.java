/*
 * Binds the input_form_3 layout: two IxleLixInputField views and two Buttons. inflate builds the
 * tree and passes its root to bind, which looks the four ids up in a fixed order and throws at the
 * first one missing. The private constructor therefore receives only complete sets, and every
 * public field is non-null.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import com.ixlelix.components.inputfield.IxleLixInputField;

public final class InputFormBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IxleLixInputField inputField;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final IxleLixInputField secondInputField;

  /**
   * Reached only from bind, with all four views found.
   */
  private InputFormBinding3(@NonNull ConstraintLayout rootView,
      @NonNull IxleLixInputField inputField, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull IxleLixInputField secondInputField) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.secondInputField = secondInputField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The parent only supplies layout params, and the
    // addView below attaches once, with a non-null parent required when the flag is true.
    View root = inflater.inflate(LayoutRes.input_form_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if input_form_confirm_button is missing, inputField and cancelButton are found,
    // id stays at input_form_confirm_button, and input_form_second_field is never looked up.
    missingId: {
      id = ResourceIds.input_form_field;
      // The assignment fixes the expected class, so a view with this id that is not an
      // IxleLixInputField fails here with ClassCastException.
      IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.input_form_cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.input_form_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.input_form_second_field;
      IxleLixInputField secondInputField = ViewBindings.findChildViewById(rootView, id);
      if (secondInputField == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the cast is reached only after all four lookups.
      return new InputFormBinding3((ConstraintLayout) rootView, inputField, cancelButton,
          confirmButton, secondInputField);
    }
    // Reached only by a break. The resource name of the failed id is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
