/*
 * Binds a form layout whose root ConstraintLayout holds two input fields, a helper text and a
 * submit button. The inflate overloads pass the inflated root to bind, which looks the four
 * children up in order and throws a NullPointerException naming the first missing id. Unlike most
 * bindings here, the root itself is also exposed as formLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class FormFieldsBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout formLayout;

  public final IxleLixInputField firstField;

  public final TextView helperText;

  public final IxleLixInputField secondField;

  public final Button submitButton;

  private FormFieldsBinding(ConstraintLayout root, ConstraintLayout formLayout,
      IxleLixInputField firstField, TextView helperText,
      IxleLixInputField secondField, Button submitButton) {
    this.root = root;
    this.formLayout = formLayout;
    this.firstField = firstField;
    this.helperText = helperText;
    this.secondField = secondField;
    this.submitButton = submitButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FormFieldsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormFieldsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root for bind; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutRes.formFields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormFieldsBinding bind(View view) {
    // The cast runs before any lookup, so a root of another class throws a ClassCastException even
    // when all children exist. This one reference is later passed as both root and formLayout,
    // which therefore always name the same view.
    ConstraintLayout formLayout = (ConstraintLayout) view;
    int id;
    missingId: {
      id = ResourceIds.formFirstField;
      IxleLixInputField firstField = ViewBindings.findChildViewById(view, id);
      if (firstField == null) {
        break missingId;
      }

      id = ResourceIds.formHelperText;
      TextView helperText = ViewBindings.findChildViewById(view, id);
      if (helperText == null) {
        break missingId;
      }

      id = ResourceIds.formSecondField;
      IxleLixInputField secondField = ViewBindings.findChildViewById(view, id);
      if (secondField == null) {
        break missingId;
      }

      id = ResourceIds.formSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(view, id);
      if (submitButton == null) {
        break missingId;
      }

      return new FormFieldsBinding(formLayout, formLayout, firstField, helperText, secondField,
          submitButton);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
