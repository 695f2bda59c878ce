/*
 * Binds the detail screen layout, a RelativeLayout root holding twenty-four named pieces: text
 * views, containers, an app bar and collapsing toolbar layout, a scroll view, plain divider and
 * overlay views, and one included sub-layout. inflate creates the tree and hands it to bind, which
 * resolves each id in declaration order and stops with a NullPointerException that names the first
 * missing one. The included sub-layout is wrapped in its own BadgeBinding, so its children are
 * reached through includedDetail rather than directly. Only bind calls the private constructor, so
 * every field is non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixlelix.android.widget.CustomFontTextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Exposed through getRoot with a RelativeLayout return type; it is the view inflate produced or
   * the one given to bind.
   */
  private final RelativeLayout root;

  public final TextView titleView;

  public final TextView subtitleView;

  public final AppBarLayout appBar;

  /**
   * Typed as plain View, so any widget with the divider id satisfies bind; no cast can fail for
   * this field, for dividerBottom or for overlayView.
   */
  public final View divider;

  public final FrameLayout contentFrame;

  /**
   * Holds a nested binding rather than a view; it is built from the included layout's root during
   * bind.
   */
  public final BadgeBinding includedDetail;

  public final LinearLayout headerContainer;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final LinearLayout infoContainer;

  public final TextView priceText;

  public final LinearLayout detailsContainer;

  public final ImageButton shareButton;

  public final TextView addressText;

  public final RelativeLayout mapContainer;

  /**
   * Declared as CustomFontTextView, so the layout must use that class for this id or the cast in
   * bind fails.
   */
  public final CustomFontTextView descriptionText;

  public final ImageView photoView;

  public final TextView ratingText;

  public final View dividerBottom;

  public final LinearLayout reviewsContainer;

  public final NestedScrollView scrollView;

  public final View overlayView;

  public final TextView footerText;

  public final Toolbar toolbar;

  public final TextView closeText;

  public static DetailScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; attachment, if asked for, happens through addView below,
    // so the returned binding's root is the inflated view and never the parent.
    View view = inflater.inflate(LayoutRes.detail_screen, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Private, with bind as the only caller, so the null checks there cover every argument passed
   * in.
   */
  private DetailScreenBinding(RelativeLayout root, TextView titleView, TextView subtitleView,
      AppBarLayout appBar, View divider, FrameLayout contentFrame, BadgeBinding includedDetail,
      LinearLayout headerContainer, CollapsingToolbarLayout collapsingToolbar,
      LinearLayout infoContainer, TextView priceText, LinearLayout detailsContainer,
      ImageButton shareButton, TextView addressText, RelativeLayout mapContainer,
      CustomFontTextView descriptionText, ImageView photoView, TextView ratingText,
      View dividerBottom, LinearLayout reviewsContainer, NestedScrollView scrollView,
      View overlayView, TextView footerText, Toolbar toolbar, TextView closeText) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.appBar = appBar;
    this.divider = divider;
    this.contentFrame = contentFrame;
    this.includedDetail = includedDetail;
    this.headerContainer = headerContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.infoContainer = infoContainer;
    this.priceText = priceText;
    this.detailsContainer = detailsContainer;
    this.shareButton = shareButton;
    this.addressText = addressText;
    this.mapContainer = mapContainer;
    this.descriptionText = descriptionText;
    this.photoView = photoView;
    this.ratingText = ratingText;
    this.dividerBottom = dividerBottom;
    this.reviewsContainer = reviewsContainer;
    this.scrollView = scrollView;
    this.overlayView = overlayView;
    this.footerText = footerText;
    this.toolbar = toolbar;
    this.closeText = closeText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static DetailScreenBinding bind(View rootView) {
    // Reassigned before each lookup so the error path after the block knows which id was last
    // tried, which is the one that was missing.
    int id;
    // Every failed check breaks out of this labeled block to the exception below; only a run
    // through all twenty-four checks reaches the return.
    missingId: {
      id = ResourceIds.detail_title;
      // Each cast assumes the layout's view type; a mismatched type raises ClassCastException, not
      // the missing-view error.
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.detail_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.included_detail;
      // Fetched untyped because only its presence is checked here; its contents are handled by
      // BadgeBinding.bind on the next line.
      View includedDetail = ViewBindings.findChildViewById(rootView, id);
      if (includedDetail == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if a later id is missing this nested binding has
      // already been created and is dropped when the exception is thrown.
      BadgeBinding binding_includedDetail = BadgeBinding.bind(includedDetail);

      id = ResourceIds.header_container;
      LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ResourceIds.info_container;
      LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ResourceIds.price_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.details_container;
      LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ResourceIds.share_button;
      ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = ResourceIds.address_text;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.map_container;
      RelativeLayout mapContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ResourceIds.description_text;
      CustomFontTextView descriptionText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.photo_view;
      ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ResourceIds.rating_text;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ResourceIds.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.reviews_container;
      LinearLayout reviewsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewsContainer == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup: a layout missing only close_text fails here after twenty-three successful
      // lookups, reporting that id's name.
      id = ResourceIds.close_text;
      TextView closeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, so bind also requires the root itself to be one.
      return new DetailScreenBinding((RelativeLayout) rootView, titleView, subtitleView, appBar, divider, contentFrame, binding_includedDetail, headerContainer, collapsingToolbar, infoContainer, priceText, detailsContainer, shareButton, addressText, mapContainer, descriptionText, photoView, ratingText, dividerBottom, reviewsContainer, scrollView, overlayView, footerText, toolbar, closeText);
    }
    // Converts the failing id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
