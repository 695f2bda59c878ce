/*
 * Binds the email input layout to typed fields: a close button, a validating email input, title,
 * subtitle, message text and two buttons. inflate builds the tree from LayoutRes.emailInput and
 * hands the root to bind. bind checks each required child by id and throws NullPointerException
 * naming the first one missing. The container field is not a looked-up child: it is the root
 * itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlelix.android.widget.EmailValidationEditTextLayout;
import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmailInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind also stores in container.
   */
  private final ConstraintLayout rootView;

  public final ImageButton closeButton;

  /**
   * Refers to the root view, not to a separate child, so changes through container and through
   * getRoot affect the same layout.
   */
  public final ConstraintLayout container;

  public final EmailValidationEditTextLayout emailLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  public final Button primaryButton;

  public final TextView messageView;

  public final Button secondaryButton;

  private EmailInputBinding(ConstraintLayout rootView, ImageButton closeButton,
      ConstraintLayout container, EmailValidationEditTextLayout emailLayout, TextView titleView,
      TextView subtitleView, Button primaryButton, TextView messageView, Button secondaryButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.emailLayout = emailLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.primaryButton = primaryButton;
    this.messageView = messageView;
    this.secondaryButton = secondaryButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmailInputBinding inflate(LayoutInflater inflater) {
    // No parent is used, so the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  public static EmailInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater. A true attachToParent needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(LayoutRes.emailInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmailInputBinding bind(View rootView) {
    // Holds the id of the lookup in progress, which the exception path reads after a break.
    int id;
    missingId: {
      id = ResourceIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root layout doubles as the container view
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The cast just above runs once closeButton has been found. So a non-ConstraintLayout root
      // throws ClassCastException before any of the remaining ids are checked, while a missing
      // close button is still reported first.
      id = ResourceIds.emailValidationLayout;
      EmailValidationEditTextLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.emailInputTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.emailInputSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.emailInputPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.emailInputMessage;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ResourceIds.emailInputSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container, so the two fields hold
      // the same view.
      return new EmailInputBinding((ConstraintLayout) rootView, closeButton, container, emailLayout,
          titleView, subtitleView, primaryButton, messageView, secondaryButton);
    }
    // Builds the exception message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
