/*
 * Binds a form layout with a ConstraintLayout root to five required children: a submit button, two
 * input fields, a TextView stored as scrollView, and an inner ConstraintLayout. inflate builds the
 * tree from LayoutRes.formButton and hands the root to bind. bind checks the children in a fixed
 * order and either returns a binding with every field set or throws, naming the first missing
 * view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.components.inputfield.IxleLixInputField;

public final class FormButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final IxleLixInputField firstField;

  @NonNull
  public final TextView scrollView;

  @NonNull
  public final IxleLixInputField secondField;

  @NonNull
  public final Button submitButton;

  private FormButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull IxleLixInputField firstField,
      @NonNull TextView scrollView, @NonNull IxleLixInputField secondField,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.container = container;
    this.firstField = firstField;
    this.scrollView = scrollView;
    this.secondField = secondField;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout's root and uses parent only for
    // layout params. addView then attaches it, and throws if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(LayoutRes.formButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run from the submit button first to the container last, so when both are absent the
    // error names the submit button's id. A break leaves the block with id holding the lookup that
    // failed.
    missingId: {
      id = ResourceIds.formButtonSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.formButtonFirstField;
      IxleLixInputField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = ResourceIds.formButtonScrollView;
      TextView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.formButtonSecondField;
      IxleLixInputField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = ResourceIds.formButtonContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; container is a separate
      // ConstraintLayout found below it.
      return new FormButtonBinding((ConstraintLayout) rootView, container, firstField, scrollView,
          secondField, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
