/*
 * Binds an input form with a ConstraintLayout root to eleven required children: five input fields,
 * a ScrollView, two buttons, a text label, a switch and an inner ConstraintLayout. inflate builds
 * LayoutRes.inputForm and hands the root to bind. bind looks up each child in a fixed order, stops
 * at the first one not found and throws an exception naming it. A returned binding therefore has
 * every public field non-null, and callers use it to reach the views directly.
 */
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

public final class InputFormBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IxleLixInputField creditCardZip;

  @NonNull
  public final IxleLixInputField creditCardNumber;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final IxleLixInputField creditCardExpiration;

  @NonNull
  public final IxleLixInputField creditCardName;

  @NonNull
  public final IxleLixInputField creditCardCvc;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView txAutomaticallyUseForCorp;

  @NonNull
  public final Switch checkboxUseForCorp;

  @NonNull
  public final Button zipField;

  /**
   * The parameter order differs from the field declaration order, and five parameters share one
   * input-field type. bind must pass arguments in exactly this order, because a swap between
   * same-typed fields would still compile.
   */
  private InputFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull IxleLixInputField creditCardNumber, @NonNull ConstraintLayout container,
      @NonNull IxleLixInputField creditCardExpiration, @NonNull IxleLixInputField creditCardName,
      @NonNull IxleLixInputField creditCardCvc, @NonNull IxleLixInputField creditCardZip,
      @NonNull ScrollView scrollView, @NonNull Button submitButton, @NonNull TextView txAutomaticallyUseForCorp,
      @NonNull Switch checkboxUseForCorp, @NonNull Button zipField) {
    this.rootView = rootView;
    this.creditCardNumber = creditCardNumber;
    this.container = container;
    this.creditCardExpiration = creditCardExpiration;
    this.creditCardName = creditCardName;
    this.creditCardCvc = creditCardCvc;
    this.creditCardZip = creditCardZip;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.txAutomaticallyUseForCorp = txAutomaticallyUseForCorp;
    this.checkboxUseForCorp = checkboxUseForCorp;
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
    // The inflater uses parent only to build layout params and returns the layout's root. When
    // attachToParent is true the root is then added to parent, which requires parent to be
    // non-null.
    View root = inflater.inflate(LayoutRes.inputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each local is filled from the id assigned just before it, so the pairing of field and
    // resource id is fixed here, not by the names. A break leaves the block with id naming the
    // lookup that failed. When the container is absent, id is ResourceIds.inputFormContainer and
    // the nine later lookups are skipped.
    missingId: {
      id = ResourceIds.inputFormCardField;
      IxleLixInputField creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      id = ResourceIds.inputFormContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.inputFormEmailField;
      IxleLixInputField creditCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (creditCardExpiration == null) {
        break missingId;
      }

      id = ResourceIds.inputFormNameField;
      IxleLixInputField creditCardName = ViewBindings.findChildViewById(rootView, id);
      if (creditCardName == null) {
        break missingId;
      }

      id = ResourceIds.inputFormPhoneField;
      IxleLixInputField creditCardCvc = ViewBindings.findChildViewById(rootView, id);
      if (creditCardCvc == null) {
        break missingId;
      }

      id = ResourceIds.inputFormAdditionalField;
      IxleLixInputField creditCardZip = ViewBindings.findChildViewById(rootView, id);
      if (creditCardZip == null) {
        break missingId;
      }

      id = ResourceIds.inputFormTitleLabel;
      TextView txAutomaticallyUseForCorp = ViewBindings.findChildViewById(rootView, id);
      if (txAutomaticallyUseForCorp == null) {
        break missingId;
      }

      id = ResourceIds.inputFormToggle;
      Switch checkboxUseForCorp = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUseForCorp == null) {
        break missingId;
      }

      id = ResourceIds.inputFormScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.inputFormSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.inputFormZipField;
      Button zipField = ViewBindings.findChildViewById(rootView, id);
      if (zipField == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order, and the root
      // must be a ConstraintLayout for the cast.
      return new InputFormBinding2((ConstraintLayout) rootView, creditCardNumber, container, creditCardExpiration,
          creditCardName, creditCardCvc, creditCardZip, scrollView, submitButton, txAutomaticallyUseForCorp, checkboxUseForCorp,
          zipField);
    }
    // getResourceName yields the full resource name used in the message; the exception is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
