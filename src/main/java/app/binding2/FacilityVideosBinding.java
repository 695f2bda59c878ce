/*
 * Binds the facility_videos layout to eight typed child views: a card, a close icon, a divider,
 * two text views, two buttons and a video pager. inflate creates the tree under a ConstraintLayout
 * root and passes it to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException with the first missing ID's name if any lookup returns null. The
 * constructor takes its arguments in the same order as the lookups, so bind passes them straight
 * through.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.FacilityVideosViewPager;
import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class FacilityVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * This is typed only as View, so any view class with the divider ID will do. CardItemBinding3
   * binds the same ID name.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView facilityTitle;

  /**
   * The two buttons share a type but come from different IDs, left_button and
   * videos_view_pager_right_button. Swapping the IDs would still bind.
   */
  @NonNull
  public final ComponentButton leftButton;

  /**
   * This is bound from the subtitle ID, which CardItemBinding3 uses for its title field.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * This is a custom pager type. A view with this ID that is not a FacilityVideosViewPager fails
   * the cast on assignment during bind.
   */
  @NonNull
  public final FacilityVideosViewPager videosViewPager;

  @NonNull
  public final ComponentButton videosViewPagerRightButton;

  /**
   * The parameter order matches the order of the lookups in bind, which keeps the construction
   * call a direct pass-through.
   */
  private FacilityVideosBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
                                @NonNull ImageView closeIcon, @NonNull View divider,
                                @NonNull TextView facilityTitle, @NonNull ComponentButton leftButton,
                                @NonNull TextView subtitle,
                                @NonNull FacilityVideosViewPager videosViewPager,
                                @NonNull ComponentButton videosViewPagerRightButton) {
    this.rootView = root;
    this.cardView = cardView;
    this.closeIcon = closeIcon;
    this.divider = divider;
    this.facilityTitle = facilityTitle;
    this.leftButton = leftButton;
    this.subtitle = subtitle;
    this.videosViewPager = videosViewPager;
    this.videosViewPagerRightButton = videosViewPagerRightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacilityVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacilityVideosBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done separately
    // below.
    View root = inflater.inflate(LayoutRes.facility_videos, parent, false);
    if (attachToParent) {
      // This requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacilityVideosBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.card_view;
    // Each lookup result is cast to its declared type on assignment. A view with the right ID but
    // a wrong class fails here with a ClassCastException.
    CardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView != null) {
      id = ResourceIds.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon != null) {
        id = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
          id = ResourceIds.facility_title;
          TextView facilityTitle = ViewBindings.findChildViewById(rootView, id);
          if (facilityTitle != null) {
            id = ResourceIds.left_button;
            ComponentButton leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton != null) {
              id = ResourceIds.subtitle;
              TextView subtitle = ViewBindings.findChildViewById(rootView, id);
              if (subtitle != null) {
                id = ResourceIds.videos_view_pager;
                FacilityVideosViewPager videosViewPager = ViewBindings.findChildViewById(rootView, id);
                if (videosViewPager != null) {
                  id = ResourceIds.videos_view_pager_right_button;
                  ComponentButton videosViewPagerRightButton = ViewBindings.findChildViewById(rootView, id);
                  if (videosViewPagerRightButton != null) {
                    // This is reached only after all eight lookups succeed. The root must then be
                    // a ConstraintLayout, or the cast throws.
                    return new FacilityVideosBinding((ConstraintLayout) rootView, cardView, closeIcon, divider, facilityTitle, leftButton, subtitle, videosViewPager, videosViewPagerRightButton);
                  }
                }
              }
            }
          }
        }
      }
    }
    // id holds the ID whose lookup failed, because each step updates it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
