/*
 * Wraps the inflated checkout layout in a binding with typed references to its root
 * ConstraintLayout and fourteen child views. Both inflate overloads build the view tree and pass
 * its root to bind. bind resolves each child by id in a fixed order and calls the constructor only
 * when all of them are found. Otherwise it throws a NullPointerException naming the first missing
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Only bind reaches the private constructor, and only after every lookup has returned a view, so
 * each public field is non-null and keeps the same view for the binding's lifetime.
 */
public final class CheckoutBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageButton closeButton;

  public final Button primaryButton;

  public final IxleLixInputField emailField;

  public final ConstraintLayout container;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final IxleLixInputField passwordField;

  public final Button submitButton;

  public final TextView messageText;

  public final Group contentGroup;

  public final TextView footerText;

  public final ConstraintLayout bottomContainer;

  public final TextView captionText;

  private CheckoutBinding2(ConstraintLayout root, ImageButton closeButton,
      Button primaryButton, IxleLixInputField emailField,
      ConstraintLayout container, TextView titleText,
      ImageView iconImage, TextView subtitleText,
      IxleLixInputField passwordField, Button submitButton,
      TextView messageText, Group contentGroup, TextView footerText,
      ConstraintLayout bottomContainer, TextView captionText) {
    this.root = root;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.emailField = emailField;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.passwordField = passwordField;
    this.submitButton = submitButton;
    this.messageText = messageText;
    this.contentGroup = contentGroup;
    this.footerText = footerText;
    this.bottomContainer = bottomContainer;
    this.captionText = captionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent the inflater has no parent to generate layout params from, so the root's
   * layout_ attributes are dropped and nothing is attached.
   */
  public static CheckoutBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CheckoutBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs for its root cast; attaching, when asked for, happens separately below.
    View root = inflater.inflate(LayoutRes.checkout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckoutBinding2 bind(View view) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labelled block leaves id at the
    // first child not found and skips the rest. For example, with the email field absent, both
    // buttons are found and the break fires with id equal to checkoutEmailField.
    missingId: {
      id = ResourceIds.checkoutCloseButton;
      // findChildViewById searches the subtrees of view's direct children, not view itself, and
      // returns the first match or null; a view of another class under this id fails the typed
      // assignment with a ClassCastException.
      ImageButton closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.checkoutPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.checkoutEmailField;
      IxleLixInputField emailField = ViewBindings.findChildViewById(view, id);
      if (emailField == null) {
        break missingId;
      }

      id = ResourceIds.checkoutContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.checkoutTitleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.checkoutSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutPasswordField;
      IxleLixInputField passwordField = ViewBindings.findChildViewById(view, id);
      if (passwordField == null) {
        break missingId;
      }

      id = ResourceIds.checkoutSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(view, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.checkoutMessageText;
      TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutContentGroup;
      Group contentGroup = ViewBindings.findChildViewById(view, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.checkoutFooterText;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutBottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(view, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.checkoutCaptionText;
      TextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) {
        break missingId;
      }

      // The root cast runs only once all fourteen children are found, so a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new CheckoutBinding2((ConstraintLayout) view, closeButton, primaryButton, emailField,
          container, titleText, iconImage, subtitleText, passwordField, submitButton, messageText,
          contentGroup, footerText, bottomContainer, captionText);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
