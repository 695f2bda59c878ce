/*
 * Binds the image_text_row layout, rooted in a LinearLayout. bind requires six children (icon,
 * title, action layout, arrow, subtitle and content layout) and throws naming the first one
 * missing. The constructor then makes two further lookups whose results are stored without a
 * check. Those two fields, unlike the other six, can therefore be null when the tree lacks their
 * IDs, and callers must test them before use.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ImageTextRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout actionLayout;

  public final ImageView arrowImage;

  public final LinearLayout contentLayout;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final TextView titleText;
  /** The currency chooser button and its tooltip, used by the currency cell; hidden by default. */
  public final ImageButton currencyTypeImageButton;
  /**
   * Declared only as ViewGroup, so any container type with this ID is accepted; null when no child
   * of the root has the ID.
   */
  public final ViewGroup currencyTooltipViewGroup;

  /**
   * The first six fields arrive checked from bind; the last two are filled here by a search of
   * rootView's children, so they stay nullable and are not part of bind's ID check.
   */
  private ImageTextRowBinding(LinearLayout rootView, RelativeLayout actionLayout,
      ImageView arrowImage, LinearLayout contentLayout,
      ImageView iconImage, TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    // findChildViewById returns null instead of throwing, so a tree without these two IDs still
    // binds successfully.
    this.currencyTypeImageButton = ViewBindings.findChildViewById(rootView, ResourceIds.currencyTypeImageButton);
    this.currencyTooltipViewGroup = ViewBindings.findChildViewById(rootView, ResourceIds.currencyTooltipViewGroup);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageTextRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageTextRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachment is done separately below and needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes.image_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextRowBinding bind(View rootView) {
    int id;
    // id is reset before each of the six lookups. Example: with icon, title and action found but
    // image_text_row_arrow absent, id holds the arrow ID when the block breaks, and that is what
    // the exception reports.
    missingId: {
      id = ResourceIds.image_text_row_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.image_text_row_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.image_text_row_action;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.image_text_row_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.image_text_row_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.image_text_row_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ImageTextRowBinding((LinearLayout) rootView, actionLayout, arrowImage,
          contentLayout, iconImage, subtitleText, titleText);
    }
    // Converts the last ID tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
