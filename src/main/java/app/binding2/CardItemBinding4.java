/*
 * Gives typed access to the views of the card_item layout. inflate builds the view tree from
 * LayoutRes.card_item and hands its root to bind, which looks up nineteen child views by ID and
 * stores each one in a final public field. The root must be a CardView and every ID must exist
 * under it, otherwise bind throws before any binding object exists, so a returned instance never
 * holds a null view. Callers either inflate a fresh tree or bind a tree inflated elsewhere, and
 * the object keeps no state beyond these references.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.RoundedCornerLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CardItemBinding4 implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; it is the object bind was given, cast
   * to CardView.
   */
  private final CardView rootView;

  /**
   * Barrier and group are ConstraintLayout helper objects, found by ID in the same way as the
   * visible children; the binding only holds them.
   */
  public final Barrier barrier;

  public final TextView capacityText;

  public final ConstraintLayout contentLayout;

  public final TextView distanceText;

  public final View dividerView;

  public final ImageView badgeImage;

  public final TextView footerText;

  public final Group group;

  public final ImageView arrowImage;

  public final TextView priceLabel;

  public final TextView priceText;

  public final ImageView photoImage;

  public final RoundedCornerLayout photoFrame;

  public final RatingBar ratingBar;

  public final TextView reviewCountText;

  public final View shadowView;

  public final TextView timeText;

  public final TextView titleText;

  public final View overlayView;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has succeeded.
   * Parameter order here differs from the lookup order in bind, so a new view must be added at
   * matching positions in this list and in the call at the end of bind.
   */
  private CardItemBinding4(CardView rootView, Barrier barrier,
      TextView capacityText, ConstraintLayout contentLayout,
      TextView distanceText, View dividerView, ImageView badgeImage,
      TextView footerText, Group group, ImageView arrowImage,
      TextView priceLabel, TextView priceText, ImageView photoImage,
      RoundedCornerLayout photoFrame, RatingBar ratingBar,
      TextView reviewCountText, View shadowView, TextView timeText,
      TextView titleText, View overlayView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.capacityText = capacityText;
    this.contentLayout = contentLayout;
    this.distanceText = distanceText;
    this.dividerView = dividerView;
    this.badgeImage = badgeImage;
    this.footerText = footerText;
    this.group = group;
    this.arrowImage = arrowImage;
    this.priceLabel = priceLabel;
    this.priceText = priceText;
    this.photoImage = photoImage;
    this.photoFrame = photoFrame;
    this.ratingBar = ratingBar;
    this.reviewCountText = reviewCountText;
    this.shadowView = shadowView;
    this.timeText = timeText;
    this.titleText = titleText;
    this.overlayView = overlayView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root's own
   * layout_ attributes are not applied; use the three-argument form when the target container is
   * known.
   */
  public static CardItemBinding4 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardItemBinding4 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachment is always false here so that addView below decides it. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached; it searches only below the root, so
    // attaching does not change what it finds.
    return bind(root);
  }

  public static CardItemBinding4 bind(View rootView) {
    // Holds the ID most recently tried, and is read after the labeled block to name the view that
    // was not found.
    int id;
    // Each lookup sets id before searching and breaks out of this block on a null result, which
    // skips the constructor and falls through to the throw. Example: if card_item_time is absent,
    // title, price and distance are found, id is left at card_item_time, and the exception names
    // that resource; none of the later IDs are searched.
    missingId: {
      id = ResourceIds.card_item_title;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child has the ID or rootView is not a ViewGroup.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.card_item_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.card_item_distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = ResourceIds.card_item_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.card_item_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.card_item_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.card_item_capacity;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = ResourceIds.card_item_overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ResourceIds.card_item_price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = ResourceIds.card_item_photo;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.card_item_rating;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.card_item_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_item_review_count;
      TextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      id = ResourceIds.card_item_shadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = ResourceIds.card_item_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.card_item_photo_frame;
      RoundedCornerLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = ResourceIds.card_item_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.card_item_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.card_item_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView. A root of another type throws ClassCastException
      // here, even after all nineteen IDs were found.
      return new CardItemBinding4((CardView) rootView, barrier, capacityText, contentLayout,
          distanceText, dividerView, badgeImage, footerText, group, arrowImage, priceLabel,
          priceText, photoImage, photoFrame, ratingBar, reviewCountText, shadowView, timeText,
          titleText, overlayView);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, which makes the
    // message readable; it throws its own exception if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a missing view surfaces at bind time, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
