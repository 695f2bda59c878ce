package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.components.inputfield.IxleLixInputField;

/**
 * Holds the views of the input form layout, each looked up once by id so callers reach them
 * without repeated searches.
 */
public final class InputFormBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IxleLixInputField additionalField;

  @NonNull
  public final IxleLixInputField cardField;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final IxleLixInputField emailField;

  @NonNull
  public final IxleLixInputField nameField;

  @NonNull
  public final IxleLixInputField phoneField;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View submitButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final Switch toggle;

  @NonNull
  public final Button zipField;

  private InputFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull IxleLixInputField cardField, @NonNull ConstraintLayout container,
      @NonNull IxleLixInputField emailField, @NonNull IxleLixInputField nameField,
      @NonNull IxleLixInputField phoneField, @NonNull IxleLixInputField additionalField,
      @NonNull ScrollView scrollView, @NonNull View submitButton, @NonNull TextView titleLabel,
      @NonNull Switch toggle, @NonNull Button zipField) {
    this.rootView = rootView;
    this.cardField = cardField;
    this.container = container;
    this.emailField = emailField;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.additionalField = additionalField;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.titleLabel = titleLabel;
    this.toggle = toggle;
    this.zipField = zipField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent's layout
    // params still apply but the view is added only by the explicit addView below.
    View root = inflater.inflate(LayoutRes.inputForm, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first view id not found ends the lookup, and the exception names that id
   * rather than returning a partial binding.
   */
  @NonNull
  public static InputFormBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Every lookup that returns null breaks out of this block; only a full set of views reaches
    // the constructor.
    missingId: {
      id = ResourceIds.inputFormCardField;
      IxleLixInputField cardField = ViewBindings.findChildViewById(rootView, id);
      if (cardField == null) {
        break missingId;
      }

      id = ResourceIds.inputFormContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.inputFormEmailField;
      IxleLixInputField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ResourceIds.inputFormNameField;
      IxleLixInputField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = ResourceIds.inputFormPhoneField;
      IxleLixInputField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = ResourceIds.inputFormAdditionalField;
      IxleLixInputField additionalField = ViewBindings.findChildViewById(rootView, id);
      if (additionalField == null) {
        break missingId;
      }

      id = ResourceIds.inputFormTitleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ResourceIds.inputFormToggle;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ResourceIds.inputFormScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.inputFormSubmitButton;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.inputFormZipField;
      Button zipField = ViewBindings.findChildViewById(rootView, id);
      if (zipField == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, so bind
      // only accepts a view inflated from this layout.
      return new InputFormBinding2((ConstraintLayout) rootView, cardField, container, emailField,
          nameField, phoneField, additionalField, scrollView, submitButton, titleLabel, toggle,
          zipField);
    }
    // Reached only after a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
