/*
 * Binds the check_row layout, whose root must be a ConstraintLayout, to seven final fields.
 * inflate builds the tree from LayoutRes.check_row and passes its root to bind. bind looks up a
 * check box, two dividers, an icon and three text views in a fixed order and throws at the first
 * one that is missing, so a returned object holds no null view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CheckRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox checkBox;

  public final View dividerBottom;

  public final View dividerTop;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * Only bind calls this, and only after all seven lookups succeeded, which is what keeps every
   * field non-null.
   */
  private CheckRowBinding(ConstraintLayout rootView, CheckBox checkBox,
      View dividerBottom, View dividerTop, ImageView iconImage,
      TextView subtitleText, TextView titleText, TextView valueText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CheckRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root; attachment happens through addView, so a
    // null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(LayoutRes.check_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckRowBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the ID just tried. Example: if
    // check_row_icon is missing, the check box and both dividers are found first, id stays at
    // check_row_icon, and that name goes into the exception.
    missingId: {
      id = ResourceIds.check_row_check_box;
      // Returns null rather than throwing when no child of rootView has the ID, which is what the
      // null check below relies on.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.check_row_divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.check_row_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ResourceIds.check_row_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.check_row_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.check_row_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.check_row_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new CheckRowBinding((ConstraintLayout) rootView, checkBox, dividerBottom, dividerTop,
          iconImage, subtitleText, titleText, valueText);
    }
    // Turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
