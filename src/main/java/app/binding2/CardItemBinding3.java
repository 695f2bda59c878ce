/*
 * Binds the card_item3 layout, whose root is a MaterialCardView, to five typed child views.
 * inflate builds the tree and passes the root to bind. bind looks up the five IDs in a fixed order
 * and creates the binding only if all of them are present. Otherwise it throws a
 * NullPointerException that carries the name of the first missing ID. The titleTextView field is
 * filled from the view that has the subtitle ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView bottomTextView;

  /**
   * This field is typed only as View, so any kind of view with the divider ID satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor takes sizeTextView before icon, which differs from the field order. bind
   * passes the arguments in this positional order.
   */
  private CardItemBinding3(@NonNull MaterialCardView rootView, @NonNull TextView bottomTextView,
                           @NonNull View dividerView, @NonNull TextView sizeTextView,
                           @NonNull ImageView icon, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.dividerView = dividerView;
    this.sizeTextView = sizeTextView;
    this.icon = icon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutRes.card_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.card_item_bottom_text;
    // Each lookup result is cast to the declared type on assignment. A view with this ID but a
    // different class fails with a ClassCastException instead of giving null.
    TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
    if (bottomTextView != null) {
      id = ResourceIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView != null) {
        id = ResourceIds.card_item_size_text;
        TextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
        if (sizeTextView != null) {
          id = ResourceIds.card_item_icon;
          ImageView icon = ViewBindings.findChildViewById(rootView, id);
          if (icon != null) {
            id = ResourceIds.subtitle;
            // The title field is read from the subtitle ID, not from a title ID. Renaming either
            // the field or the ID breaks this pairing.
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView != null) {
              // The root must be a MaterialCardView. Any other root type fails this cast, even
              // after all five lookups succeed.
              return new CardItemBinding3((MaterialCardView) rootView, bottomTextView, dividerView,
                  sizeTextView, icon, titleTextView);
            }
          }
        }
      }
    }
    // getResourceName throws Resources.NotFoundException for an ID with no resource name. In that
    // case that exception escapes instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
