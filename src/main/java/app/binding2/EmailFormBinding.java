/*
 * Binds the email form layout to typed fields. That layout includes navigation buttons, a logo, a
 * validating email input, submit and error views, a Group helper and a nested content layout.
 * inflate builds the tree from LayoutRes.emailForm and passes the root to bind. bind resolves ten
 * required children one after another, and the first one absent becomes a NullPointerException
 * naming its resource. When all are present, bind returns a holder whose public final fields
 * reference them and whose getRoot returns the outer ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixlelix.android.widget.EmailValidationEditTextLayout;
import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmailFormBinding implements ViewBinding {
  /**
   * The outer layout. It is separate from contentLayout, which is a ConstraintLayout found inside
   * it.
   */
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final Button cancelButton;

  public final ImageView logoImage;

  /**
   * Found under the emailValidationLayout id.
   */
  public final EmailValidationEditTextLayout emailField;

  public final Button submitButton;

  public final TextView errorText;

  /**
   * Found under the formGroup id. A ConstraintLayout Group applies its visibility to the views it
   * references, so toggling it affects several views at once.
   */
  public final Group group;

  public final TextView headerText;

  public final ConstraintLayout contentLayout;

  /**
   * Found under the shared bottomText id.
   */
  public final TextView footerText;

  private EmailFormBinding(ConstraintLayout rootView, ImageButton backButton, Button cancelButton,
      ImageView logoImage, EmailValidationEditTextLayout emailField, Button submitButton,
      TextView errorText, Group group, TextView headerText, ConstraintLayout contentLayout,
      TextView footerText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.logoImage = logoImage;
    this.emailField = emailField;
    this.submitButton = submitButton;
    this.errorText = errorText;
    this.group = group;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmailFormBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller adds the root to a container if
    // needed.
    return inflate(inflater, null, false);
  }

  public static EmailFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. parent only contributes layout params, and it must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(LayoutRes.emailForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmailFormBinding bind(View rootView) {
    // Reassigned before every lookup, so when the block breaks it identifies the missing view.
    int id;
    missingId: {
      id = ResourceIds.backButton;
      // Lookups follow this fixed order. The exception therefore names the earliest absent view,
      // even if later ones are also missing.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.emailValidationLayout;
      EmailValidationEditTextLayout emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ResourceIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.formGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      // A nested ConstraintLayout child, resolved by id like the others. It is not the root.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottomText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root of another type fails with
      // ClassCastException at this point.
      return new EmailFormBinding((ConstraintLayout) rootView, backButton, cancelButton, logoImage,
          emailField, submitButton, errorText, group, headerText, contentLayout, footerText);
    }
    // Maps the numeric id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
