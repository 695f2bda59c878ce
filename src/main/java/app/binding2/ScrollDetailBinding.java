/*
 * Binds scroll_detail, whose root is a NestedScrollView, to thirteen final fields. inflate builds
 * the tree and calls bind, which searches for twelve child views by ID in a fixed order and throws
 * naming the first one absent. The thirteenth, scrollView, is the root itself and so is never
 * searched for; getRoot and scrollView return the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.TouchableWrapper;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ScrollDetailBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final ImageView arrowImage;

  public final FrameLayout bannerFrame;

  public final TextView detailText;

  public final LinearLayout detailsLayout;

  public final TextView footerText;

  public final LinearLayout footerLayout;

  public final LinearLayout headerLayout;

  public final ImageView iconImage;

  /**
   * The same object as rootView, exposed under its own public field.
   */
  public final NestedScrollView scrollView;

  public final TextView subtitleText;

  public final TouchableWrapper touchWrapper;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  /**
   * Parameter order is alphabetical by field rather than the lookup order in bind, and the final
   * call must match it position for position.
   */
  private ScrollDetailBinding(NestedScrollView rootView, ImageView arrowImage,
      FrameLayout bannerFrame, TextView detailText,
      LinearLayout detailsLayout, TextView footerText,
      LinearLayout footerLayout, LinearLayout headerLayout,
      ImageView iconImage, NestedScrollView scrollView,
      TextView subtitleText, TouchableWrapper touchWrapper,
      TextView titleText, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.bannerFrame = bannerFrame;
    this.detailText = detailText;
    this.detailsLayout = detailsLayout;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.touchWrapper = touchWrapper;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static ScrollDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment below needs a non-null parent.
    View root = inflater.inflate(LayoutRes.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollDetailBinding bind(View rootView) {
    int id;
    // Example: if scroll_detail_banner is missing, header, content, title, subtitle and touch
    // wrapper are found, id stays at the banner ID, and the cast of the root below is never
    // reached.
    missingId: {
      id = ResourceIds.scroll_detail_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_touch_wrapper;
      // Found by ID like the other children; the field keeps its declared type, so a view of
      // another class with this ID fails on assignment.
      TouchableWrapper touchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (touchWrapper == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_banner;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView. A root of another type throws ClassCastException here, partway through the
      // lookups.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ResourceIds.scroll_detail_details;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.scroll_detail_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the object held in scrollView.
      return new ScrollDetailBinding((NestedScrollView) rootView, arrowImage, bannerFrame,
          detailText, detailsLayout, footerText, footerLayout, headerLayout, iconImage, scrollView,
          subtitleText, touchWrapper, titleText, contentLayout);
    }
    // Turns the last ID tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
