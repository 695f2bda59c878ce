/*
 * Binds the venue detail layout, which has twenty-six required child views under a
 * ConstraintLayout root: text views, three ComponentButtons, an input field, images, a rating bar,
 * a review list, a scroll view and ConstraintLayout helpers such as a Group and a Barrier. inflate
 * creates the tree and passes its root to bind. bind resolves every child by ID in field order,
 * then hands all of them to the private constructor. The first ID not found ends binding with a
 * NullPointerException naming it, so the layout must define every one of these IDs with a matching
 * class.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.RoundedCornerLayout;
import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the venue detail layout
 */
public final class VenueDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ComponentButton primaryButton;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Group helper; it is a View, so findChildViewById resolves it like any other
   * child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView subtitleText;

  /**
   * An AppCompat LinearLayoutCompat, not a platform LinearLayout; the view under this ID must be
   * that class or a subclass.
   */
  @NonNull
  public final LinearLayoutCompat tagContainer;

  @NonNull
  public final ComponentButton secondaryButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final IxleLixInputField inputField;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView addressText;

  /**
   * Barrier helper from ConstraintLayout, looked up and type-checked the same way as visible
   * children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView reviewsText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView websiteText;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView reviewList;

  /**
   * A nested ConstraintLayout found below the root, so it is never the same object as root.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Plain View type, so a view of any class under venue_separator is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView capacityText;

  /**
   * Views nested inside this scroll view are still found by their own lookups, because
   * findChildViewById searches every depth below rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView photoImage;

  /**
   * Custom RoundedCornerLayout, checked by class at the implicit cast in bind.
   */
  @NonNull
  public final RoundedCornerLayout photoFrame;

  /**
   * Third ComponentButton next to primaryButton and secondaryButton; only its ID distinguishes it.
   */
  @NonNull
  public final ComponentButton reserveButton;

  @NonNull
  public static VenueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VenueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout root as the return value for bind; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(LayoutRes.venue_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so instances come only from bind, which passes every argument only after its null
   * check.
   */
  private VenueDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ComponentButton primaryButton, @NonNull TextView titleText, @NonNull Group group,
      @NonNull TextView subtitleText, @NonNull LinearLayoutCompat tagContainer,
      @NonNull ComponentButton secondaryButton, @NonNull TextView priceText,
      @NonNull IxleLixInputField inputField, @NonNull TextView descriptionText,
      @NonNull TextView addressText, @NonNull Barrier barrier, @NonNull ImageView mapImage,
      @NonNull TextView reviewsText, @NonNull TextView hoursText, @NonNull TextView phoneText,
      @NonNull TextView websiteText, @NonNull RecyclerView reviewList,
      @NonNull ConstraintLayout summaryLayout, @NonNull TextView distanceText,
      @NonNull RatingBar ratingBar, @NonNull View separator, @NonNull TextView capacityText,
      @NonNull NestedScrollView scrollView, @NonNull ImageView photoImage,
      @NonNull RoundedCornerLayout photoFrame, @NonNull ComponentButton reserveButton) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.group = group;
    this.subtitleText = subtitleText;
    this.tagContainer = tagContainer;
    this.secondaryButton = secondaryButton;
    this.priceText = priceText;
    this.inputField = inputField;
    this.descriptionText = descriptionText;
    this.addressText = addressText;
    this.barrier = barrier;
    this.mapImage = mapImage;
    this.reviewsText = reviewsText;
    this.hoursText = hoursText;
    this.phoneText = phoneText;
    this.websiteText = websiteText;
    this.reviewList = reviewList;
    this.summaryLayout = summaryLayout;
    this.distanceText = distanceText;
    this.ratingBar = ratingBar;
    this.separator = separator;
    this.capacityText = capacityText;
    this.scrollView = scrollView;
    this.photoImage = photoImage;
    this.photoFrame = photoFrame;
    this.reserveButton = reserveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The outer ConstraintLayout, a different object from summaryLayout.
    return root;
  }

  @NonNull
  public static VenueDetailBinding bind(@NonNull View rootView) {
    // Set before each of the 26 lookups; after a break it holds the ID that failed.
    int id;
    missingId: {
      // Lookup order follows field order and decides the report: if venue_barrier and
      // venue_photo_frame were both missing, bind stops at venue_barrier, the eleventh lookup, and
      // names only it.
      id = ResourceIds.venue_primary_button;
      // findChildViewById returns a generic type, so a view under this ID that is not a
      // ComponentButton throws ClassCastException here instead of taking the missing-ID path.
      ComponentButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // When an ID appears on more than one descendant, the first match reached through the root's
      // children in index order is the one bound.
      id = ResourceIds.venue_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.venue_group;
      // A Group resolves like any view; a layout that puts this ID on a view of another class
      // fails the cast.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.venue_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.venue_tag_container;
      LinearLayoutCompat tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ResourceIds.venue_secondary_button;
      ComponentButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.venue_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.venue_input_field;
      IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.venue_description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.venue_address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.venue_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.venue_map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = ResourceIds.venue_reviews_text;
      TextView reviewsText = ViewBindings.findChildViewById(rootView, id);
      if (reviewsText == null) {
        break missingId;
      }

      id = ResourceIds.venue_hours_text;
      TextView hoursText = ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = ResourceIds.venue_phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ResourceIds.venue_website_text;
      TextView websiteText = ViewBindings.findChildViewById(rootView, id);
      if (websiteText == null) {
        break missingId;
      }

      id = ResourceIds.venue_review_list;
      RecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
      if (reviewList == null) {
        break missingId;
      }

      id = ResourceIds.venue_summary_layout;
      // Even though summaryLayout shares the root's type, this lookup cannot return the root,
      // since findChildViewById never matches rootView.
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.venue_distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = ResourceIds.venue_rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.venue_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.venue_capacity_text;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = ResourceIds.venue_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.venue_photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.venue_photo_frame;
      RoundedCornerLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = ResourceIds.venue_reserve_button;
      // Final lookup: a missing venue_reserve_button is reported only when all 25 earlier IDs were
      // found.
      ComponentButton reserveButton = ViewBindings.findChildViewById(rootView, id);
      if (reserveButton == null) {
        break missingId;
      }

      // The root cast comes after all 26 lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-ID exception.
      return new VenueDetailBinding((ConstraintLayout) rootView, primaryButton, titleText, group,
          subtitleText, tagContainer, secondaryButton, priceText, inputField, descriptionText,
          addressText, barrier, mapImage, reviewsText, hoursText, phoneText, websiteText,
          reviewList, summaryLayout, distanceText, ratingBar, separator, capacityText, scrollView,
          photoImage, photoFrame, reserveButton);
    }
    // Only reached through a break; getResourceName renders the failing ID as its full resource
    // name, and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
