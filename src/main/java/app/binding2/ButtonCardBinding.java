/*
 * Binds the five required children of the button card layout to typed fields. inflate builds the
 * view tree and passes its root to bind. bind looks up each child by id in order, and either
 * builds the binding or throws naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final ConstraintLayout root;

  private ButtonCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull TextView titleText, @NonNull Button actionButton,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached here, so it takes layout params from
    // parent while addView below does the attaching. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(LayoutRes.button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child so its id can be reported.
    int id;
    // The lookups run in the order shown, and the first null result exits this block with id still
    // naming the view that was not found.
    missingId: {
      // This uses the shared icon id rather than a card-specific one. Lookups only search under
      // rootView, so only views inside this card's tree are considered.
      id = ResourceIds.icon;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ResourceIds.card_right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ResourceIds.card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.card_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The subtitleText field is filled from the footer_text id. Only the id decides which view
      // it refers to, whatever the field is called.
      id = ResourceIds.footer_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast means this binding only suits a layout whose top view is a ConstraintLayout. Any
      // other root type fails here with ClassCastException.
      return new ButtonCardBinding((ConstraintLayout) rootView, leftImage, rightImage, titleText,
          actionButton, subtitleText);
    }
    // The id held at the exit is turned into its resource name, so the message names the first
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
