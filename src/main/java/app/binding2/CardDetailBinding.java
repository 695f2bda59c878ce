/*
 * Gives typed access to the card detail layout: either inflate overload creates the view tree and
 * passes it to bind, which looks up eleven child views by resource id and stores them with the
 * ConstraintLayout root. Lookups run in a fixed order and stop at the first absent view, throwing
 * a NullPointerException that names its resource. The constructor is private and only bind calls
 * it, so every field of an instance is non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlelix.android.widget.RoundedCornerLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardDetailBinding implements ViewBinding {
  /**
   * Private but exposed by getRoot, whose return type is narrowed to ConstraintLayout so callers
   * need no cast.
   */
  private final ConstraintLayout root;

  public final Barrier barrier;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final CardView cardView;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public final RoundedCornerLayout roundedCorners;

  public final TextView titleText;

  public final TextView bodyText;

  public final TextView captionText;

  public static CardDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind receives the
    // layout's own root; a non-null parent still lets the inflater build layout params for it.
    View view = inflater.inflate(LayoutRes.card_detail, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private CardDetailBinding(ConstraintLayout root, Barrier barrier, Button primaryButton,
      Button secondaryButton, CardView cardView, ImageView imageOne, ImageView imageTwo,
      ImageView imageThree, RoundedCornerLayout roundedCorners, TextView titleText,
      TextView bodyText, TextView captionText) {
    this.root = root;
    this.barrier = barrier;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cardView = cardView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.roundedCorners = roundedCorners;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CardDetailBinding bind(View rootView) {
    // Set before every lookup so that after a break it still holds the id that failed, which the
    // error path below needs.
    int id;
    // Each break skips the return and lands on the error path; if images two and three were both
    // missing, only the image_two id is reported, because lookups stop at the first failure.
    missingId: {
      id = ResourceIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.image_one;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.image_two;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.image_three;
      ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds.rounded_corners;
      RoundedCornerLayout roundedCorners = (RoundedCornerLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundedCorners == null) {
        break missingId;
      }

      // The titleText field is fed from the card_title_text id.
      id = ResourceIds.card_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.body_text;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Casting rootView means bind also expects the root itself to be a ConstraintLayout.
      return new CardDetailBinding((ConstraintLayout) rootView, barrier, primaryButton, secondaryButton, cardView, imageOne, imageTwo, imageThree, roundedCorners, titleText, bodyText, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
