/*
 * Holds typed references to the views of the amenity detail layout, so callers can reach them
 * without looking them up again. A binding comes from inflate, which inflates the layout and hands
 * the new root to bind, or from calling bind directly on a view that already holds this layout.
 * bind looks up all twenty-seven required children by id in a fixed order inside a labeled block.
 * It builds the binding only when every child is found, and otherwise throws with the name of the
 * first id that was missing. The toolbar child is wrapped in a nested ToolbarBinding, and getRoot
 * returns the ConstraintLayout the binding was built on.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.android.widget.ElasticAmenityGroup;
import com.ixlelix.android.widget.RoundedCornerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AmenityDetailBinding implements ViewBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView closeImage;

  /**
   * This is a ConstraintLayout found below the root by its own id. It is a different view from the
   * root ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ElasticAmenityGroup amenityGroup;

  @NonNull
  public final TextView footerText;

  /**
   * This is built by binding the included toolbar view, so the toolbar's own children are reached
   * through this object and are not separate fields here.
   */
  @NonNull
  public final ToolbarBinding includedBinding;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final RoundedCornerLayout cornerLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView hostText;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TextView cancelTipTextView;

  /**
   * The root is kept private and is exposed only through getRoot. Every public field refers to a
   * view found under it.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Parameters arrive in the order bind finds the views, which is not the field order. Many
   * parameters share the type TextView or ImageView, so the compiler cannot catch two swapped
   * arguments, and a swap would silently point a field at the wrong view.
   */
  private AmenityDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ElasticAmenityGroup amenityGroup, @NonNull RelativeLayout headerLayout,
      @NonNull Button actionButton, @NonNull TextView priceText, @NonNull TextView durationText,
      @NonNull TextView addressText, @NonNull TextView distanceText,
      @NonNull ImageView photoImage, @NonNull RoundedCornerLayout cornerLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView badgeImage,
      @NonNull ImageView starImage, @NonNull ImageView shareImage, @NonNull ImageView closeImage,
      @NonNull TextView ratingText, @NonNull TextView reviewText, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView nameText,
      @NonNull TextView hostText, @NonNull TextView footerText, @NonNull TextView extraText,
      @NonNull ToolbarBinding includedBinding, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView cancelTipTextView) {
    // The constructor only assigns. No view is checked here, so the non-null fields depend on bind
    // having already rejected every missing child.
    this.root = root;
    this.actionButton = actionButton;
    this.addressText = addressText;
    this.bottomLayout = bottomLayout;
    this.closeImage = closeImage;
    this.containerLayout = containerLayout;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.amenityGroup = amenityGroup;
    this.footerText = footerText;
    this.includedBinding = includedBinding;
    this.extraText = extraText;
    this.leftIcon = leftIcon;
    this.photoImage = photoImage;
    this.cornerLayout = cornerLayout;
    this.priceText = priceText;
    this.reviewText = reviewText;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.headerLayout = headerLayout;
    this.rightIcon = rightIcon;
    this.ratingText = ratingText;
    this.nameText = nameText;
    this.badgeImage = badgeImage;
    this.shareImage = shareImage;
    this.hostText = hostText;
    this.starImage = starImage;
    this.cancelTipTextView = cancelTipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AmenityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root is inflated without layout params from any
    // parent, and it is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmenityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for attachment. This
    // lets the root take layout params from parent, while adding it to parent happens below as a
    // separate step.
    View root = inflater.inflate(LayoutRes.amenity_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. Leaving parent null is only workable when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a child is missing, it still throws, but the root may
    // already have been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static AmenityDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child so its id can be reported.
    int id;
    // Each lookup stores its id in id before searching, and a null result breaks out of this block
    // with that id still held. For example, if the title, group, header layout and button are
    // found but the price lookup returns null, the block exits with id equal to amenity_price, and
    // the code after the block reports that name.
    missingId: {
      id = ResourceIds.amenity_title;
      // findChildViewById searches the views under rootView, and its generic result is cast to the
      // variable's type. A view with this id but an unrelated class therefore fails with
      // ClassCastException at the assignment instead of returning null.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_group;
      ElasticAmenityGroup amenityGroup = ViewBindings.findChildViewById(rootView, id);
      if (amenityGroup == null) {
        break missingId;
      }

      id = ResourceIds.amenity_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.amenity_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.amenity_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_photo;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.amenity_corner_layout;
      RoundedCornerLayout cornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cornerLayout == null) {
        break missingId;
      }

      id = ResourceIds.amenity_container;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.amenity_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.amenity_star;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = ResourceIds.amenity_share;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = ResourceIds.amenity_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.amenity_rating;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_review;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.amenity_bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.amenity_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_host;
      TextView hostText = ViewBindings.findChildViewById(rootView, id);
      if (hostText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_extra;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ResourceIds.amenity_toolbar;
      // This lookup is held as a plain View because only its presence is checked here. Its inner
      // views are left to ToolbarBinding.bind.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // The nested bind gets the included view as its root, so the toolbar's children are searched
      // for under that view and not under rootView.
      ToolbarBinding includedBinding = ToolbarBinding.bind(includedView);

      id = ResourceIds.amenity_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.amenity_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.amenity_cancel_tip;
      TextView cancelTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTipTextView == null) {
        break missingId;
      }

      // This is reached only after all twenty-seven lookups succeeded. The cast assumes the
      // layout's root is a ConstraintLayout; a root of another type would throw ClassCastException
      // here, not the missing-view error.
      return new AmenityDetailBinding((ConstraintLayout) rootView, titleText, amenityGroup,
          headerLayout, actionButton, priceText, durationText, addressText, distanceText,
          photoImage, cornerLayout, containerLayout, badgeImage, starImage, shareImage, closeImage,
          ratingText, reviewText, topLayout, bottomLayout, nameText, hostText, footerText,
          extraText, includedBinding, leftIcon, rightIcon, cancelTipTextView);
    }
    // The numeric id left by the failed lookup is turned into its resource name for the message.
    // Resources.getResourceName throws Resources.NotFoundException instead if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Callers that want to
    // handle a layout that does not match this binding must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
