/*
 * Binds a layout with a ConstraintLayout root that contains three included item views plus a
 * divider and three text views. Each included item is found by id and wrapped in its own
 * TwoTextBinding by calling TwoTextBinding.bind on that child, so the outer binding exposes nested
 * bindings instead of raw views. The inflate overloads build the tree from the threeItem layout
 * and pass it to bind. bind creates the binding only when every lookup succeeds and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ThreeItemBinding implements ViewBinding {

  private final ConstraintLayout rootLayout;

  /**
   * Holds a nested binding, so callers reach the item's own views through this field.
   */
  public final TwoTextBinding firstItem;

  public final TwoTextBinding secondItem;

  public final TwoTextBinding thirdItem;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  private ThreeItemBinding(ConstraintLayout rootLayout, TwoTextBinding firstItem,
      TwoTextBinding secondItem, TwoTextBinding thirdItem, View divider, TextView titleText,
      TextView subtitleText, TextView valueText) {
    this.rootLayout = rootLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ThreeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThreeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.threeItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThreeItemBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.firstItem;
      // Looked up as plain View because the child is handed to TwoTextBinding.bind instead of
      // being stored directly.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // The nested bind runs before the next id is checked, and nothing here catches its
      // exceptions, so a failure inside this item propagates out ahead of any later missing-view
      // error.
      TwoTextBinding binding_firstItem = TwoTextBinding.bind(firstItem);

      id = ResourceIds.secondItem;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      TwoTextBinding binding_secondItem = TwoTextBinding.bind(secondItem);

      id = ResourceIds.thirdItem;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      TwoTextBinding binding_thirdItem = TwoTextBinding.bind(thirdItem);

      id = ResourceIds.itemDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.itemTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // valueText is read from the messageText id.
      id = ResourceIds.messageText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The constructor receives the nested bindings, not the item views found above.
      return new ThreeItemBinding((ConstraintLayout) rootView, binding_firstItem, binding_secondItem, binding_thirdItem, divider, titleText, subtitleText, valueText);
    }
    // Example: if all three items and the divider resolve but itemTitleText does not, id holds
    // that value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
