/*
 * Turns the card_item layout, whose root is a CardView, into one object with eight typed child
 * fields. The inflate overloads build the tree and pass its root to bind. bind checks the children
 * one by one in declaration order and either returns a fully populated holder or throws a
 * NullPointerException naming the first missing id. Every public field is final and set once in
 * the private constructor, so a binding cannot be created with a null child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that class; getRoot returns it with no
   * further check.
   */
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final View dividerView;

  /**
   * Only bind calls this constructor, and it does so after every lookup has succeeded.
   */
  private CardItemBinding2(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull ImageView badgeImageView,
      @NonNull TextView priceView, @NonNull TextView dateView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.badgeImageView = badgeImageView;
    this.priceView = priceView;
    this.dateView = dateView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached card: there is no parent, so no layout params are generated from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the card from parent's layout
    // params without adding it; the optional addView below does the attaching. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutRes.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Eight lookups, and the first null stops the rest. If card_price is missing, the six views
    // before it are found and discarded, id is card_price, and card_date and card_divider are
    // never searched.
    missingId: {
      id = ResourceIds.card_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.card_content;
      // The content container must be a ConstraintLayout; a view of another class under
      // card_content throws ClassCastException before the null check.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.card_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.card_badge_image;
      ImageView badgeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = ResourceIds.card_price;
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.card_date;
      TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ResourceIds.card_divider;
      // There is no cast here, so any view class under card_divider is accepted as long as it
      // exists.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The CardView cast is checked only at this point, after all children are found; a root of
      // another class throws ClassCastException here.
      return new CardItemBinding2((CardView) rootView, imageView, contentLayout, titleView,
          subtitleView, badgeImageView, priceView, dateView, dividerView);
    }
    // The id left in id is the one whose lookup failed; getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
