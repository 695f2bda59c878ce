/*
 * Gives typed access to the views of the app_bar_callout layout, so callers use final fields
 * instead of repeated ID lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by ID, wraps the info_section subtree in a ToolbarBinding,
 * and only then calls the private constructor. A binding therefore exists only when every lookup
 * has succeeded. The first absent child stops bind with a NullPointerException naming that ID.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixlelix.components.IxleLixCallout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * The constructor is private, so instances come only from bind, and every field is already filled
 * when a caller receives one.
 */
public final class AppBarCalloutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of another
   * type cannot produce a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final IxleLixCallout calloutView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final TabLayout tabs;

  /**
   * Holds the ToolbarBinding built from the info_section subtree, not that subtree's root view.
   */
  @NonNull
  public final ToolbarBinding infoSection;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ViewPager pager;

  /**
   * Only stores references and runs no checks, so bind must pass every view non-null and in this
   * parameter order.
   */
  private AppBarCalloutBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull IxleLixCallout calloutView, @NonNull Button ctaButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView priceText,
      @NonNull ImageView photoImage, @NonNull CardView cardView, @NonNull TextView captionText,
      @NonNull Guideline guideline, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView footnoteText, @NonNull TabLayout tabs,
      @NonNull ToolbarBinding infoSection, @NonNull TextView countText,
      @NonNull ImageView iconImage, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.calloutView = calloutView;
    this.ctaButton = ctaButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.contentLayout = contentLayout;
    this.priceText = priceText;
    this.photoImage = photoImage;
    this.cardView = cardView;
    this.captionText = captionText;
    this.guideline = guideline;
    this.bottomLayout = bottomLayout;
    this.footnoteText = footnoteText;
    this.tabs = tabs;
    this.infoSection = infoSection;
    this.countText = countText;
    this.iconImage = iconImage;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to create layout params from, and nothing is
   * attached; the caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static AppBarCalloutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarCalloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(LayoutRes.app_bar_callout, parent, false);
    // Attaching is done by hand before bind, so the root already sits in the parent when the
    // binding is returned. This branch requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and stops at the first one that is missing. IDs after
   * that point are never checked, so the error reports one absent view at a time.
   */
  @NonNull
  public static AppBarCalloutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Every path inside this labeled block either returns or breaks. Reaching the code after it
    // therefore means a break, and id still holds the ID whose lookup returned null. Example: if
    // appBar and calloutView are found but no Button has the cta_button ID, control leaves with id
    // equal to ResourceIds.app_bar_callout_cta_button.
    missingId: {
      id = ResourceIds.app_bar_callout_app_bar;
      // findChildViewById searches below the root, and the result is cast to the declared type on
      // assignment. A view with this ID but a different class fails with ClassCastException, not
      // with the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_callout_view;
      IxleLixCallout calloutView = ViewBindings.findChildViewById(rootView, id);
      if (calloutView == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_info_section;
      View infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }
      // Binds the nested subtree at once, before the lookups that follow. Anything
      // ToolbarBinding.bind throws leaves this method unchanged, so countText, iconImage and pager
      // are then never looked up.
      ToolbarBinding binding_infoSection = ToolbarBinding.bind(infoSection);

      id = ResourceIds.app_bar_callout_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.app_bar_callout_pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed. A root that has every child but is not
      // a ConstraintLayout fails here with ClassCastException.
      return new AppBarCalloutBinding((ConstraintLayout) rootView, appBar, calloutView, ctaButton,
          titleText, subtitleText, detailText, contentLayout, priceText, photoImage, cardView,
          captionText, guideline, bottomLayout, footnoteText, tabs, binding_infoSection,
          countText, iconImage, pager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the view in layout terms rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
