/*
 * Binds a ConstraintLayout form made of a submit button and two IxleLixInputField views. Both
 * inflate overloads share one path through bind. bind requires all three children and reports the
 * first id it fails to find, checking the button before either field.
 */
package app.binding2;

import android.annotation.SuppressLint;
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

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  /**
   * firstField and secondField have the same type, so only their ids tell them apart; if the ids
   * were swapped in the layout, bind would still succeed with the fields exchanged.
   */
  @NonNull
  public final IxleLixInputField firstField;

  @NonNull
  public final IxleLixInputField secondField;

  private InputFormBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button submitButton, @NonNull final IxleLixInputField firstField,
      @NonNull final IxleLixInputField secondField) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.firstField = firstField;
    this.secondField = secondField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent and never attaches, so adding the root to a hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutRes.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static InputFormBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.input_form_submit_button;
      final Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.input_form_first_field;
      final IxleLixInputField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = ResourceIds.input_form_second_field;
      final IxleLixInputField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      // All three views were found; a root that is not a ConstraintLayout still fails this cast.
      return new InputFormBinding((ConstraintLayout) rootView, submitButton, firstField,
          secondField);
    }
    // The Resources come from the root's context; getResourceName yields the full resource name
    // used in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
