/*
 * Binds a layout whose root is a NestedScrollView holding an image, a divider view, two text
 * views, a LinearLayout, a ScrollView and a button. inflate loads LayoutRes.dialog_root_view
 * without attaching it and passes the root to bind. bind resolves the seven children in order and
 * throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ScrollContentBinding implements ViewBinding {
  /**
   * Typed as the androidx NestedScrollView, so getRoot returns that type rather than plain View.
   */
  private final NestedScrollView root;

  public final ImageView iconImage;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout contentLayout;

  /**
   * An android.widget.ScrollView found below the NestedScrollView root and held separately from
   * it.
   */
  public final ScrollView scrollView;

  public final Button actionButton;

  private ScrollContentBinding(NestedScrollView root, ImageView iconImage,
      View divider, TextView titleText, TextView subtitleText,
      LinearLayout contentLayout, ScrollView scrollView,
      Button actionButton) {
    this.root = root;
    this.iconImage = iconImage;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  public static ScrollContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root, which bind casts to NestedScrollView;
    // attachment happens below only on request.
    View root = inflater.inflate(LayoutRes.dialog_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollContentBinding bind(View view) {
    int id;
    missingId: {
      id = ResourceIds.scrollContentIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentDivider;
      // Plain View type, so the divider id accepts any view class without a type check.
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentTitleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      // findChildViewById descends into the root's children, so this LinearLayout may sit at any
      // depth beneath the root.
      id = ResourceIds.scrollContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentActionButton;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails this cast with a ClassCastException, and only
      // after all seven children are found.
      return new ScrollContentBinding((NestedScrollView) view, iconImage, divider, titleText,
          subtitleText, contentLayout, scrollView, actionButton);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
