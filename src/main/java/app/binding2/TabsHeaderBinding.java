/*
 * Turns the tabs_header layout into one object holding a title, two icons, a tab layout, a
 * subtitle and an inner LinearLayout, all under a LinearLayout root. The inflate overloads build
 * the tree and pass its root to bind. bind resolves the six children in a fixed order and returns
 * a holder only when all are found; otherwise it throws a NullPointerException naming the first
 * absent id. Two of its ids, icon_image and detail_text, are also bound by other classes here
 * under different field names.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlelix.components.IxleLixTabLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabsHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView leftIconView;

  @NonNull
  public final ImageView rightIconView;

  @NonNull
  public final IxleLixTabLayout tabLayout;

  @NonNull
  public final TextView subtitleView;

  /**
   * This inner container is found by header_content and is a separate view from the LinearLayout
   * root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Only bind calls this constructor, after all six lookups have succeeded.
   */
  private TabsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView leftIconView, @NonNull ImageView rightIconView,
      @NonNull IxleLixTabLayout tabLayout, @NonNull TextView subtitleView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.tabLayout = tabLayout;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; the addView below attaches the
    // view and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.tabs_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The first miss stops binding. If header_tabs is missing, the title and both icons are found,
    // id is header_tabs, and detail_text and header_content are never searched.
    missingId: {
      id = ResourceIds.header_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.header_left_icon;
      ImageView leftIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      // The right icon comes from icon_image, the id that the action buttons and guided form store
      // as iconView and imageView.
      id = ResourceIds.icon_image;
      ImageView rightIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = ResourceIds.header_tabs;
      // The view under header_tabs must be a IxleLixTabLayout, or the cast throws
      // ClassCastException.
      IxleLixTabLayout tabLayout = (IxleLixTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // detail_text is bound here as subtitleView; other bindings name the same id messageView or
      // footerView.
      id = ResourceIds.detail_text;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.header_content;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last; a root of another class throws ClassCastException
      // only when all children are present.
      return new TabsHeaderBinding((LinearLayout) rootView, titleView, leftIconView, rightIconView,
          tabLayout, subtitleView, contentLayout);
    }
    // The message holds the failing id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
