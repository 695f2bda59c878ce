/*
 * Binds the multi_panel layout: a LinearLayout root with five LinearLayout children and one
 * TextView, each stored in a final field. bind looks them up in the order first, second, third,
 * fourth, fifth, label and stops at the first ID that is absent, reporting its resource name. The
 * constructor takes the same views in a different order, so both places must be kept in step when
 * a view is added.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class MultiPanelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout firstLayout;

  public final LinearLayout fourthLayout;

  public final TextView labelText;

  public final LinearLayout fifthLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  /**
   * Argument order is first, fourth, label, fifth, second, third; the call at the end of bind
   * passes them in this order, not in lookup order.
   */
  private MultiPanelBinding(LinearLayout rootView, LinearLayout firstLayout,
      LinearLayout fourthLayout, TextView labelText,
      LinearLayout fifthLayout, LinearLayout secondLayout,
      LinearLayout thirdLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.fourthLayout = fourthLayout;
    this.labelText = labelText;
    this.fifthLayout = fifthLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MultiPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MultiPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(LayoutRes.multi_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultiPanelBinding bind(View rootView) {
    int id;
    // Example: if multi_panel_fourth is missing, id holds it when the block breaks, so the message
    // names that view, while fifth and label are never searched.
    missingId: {
      id = ResourceIds.multi_panel_first;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.multi_panel_second;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.multi_panel_third;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ResourceIds.multi_panel_fourth;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = ResourceIds.multi_panel_fifth;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = ResourceIds.multi_panel_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MultiPanelBinding((LinearLayout) rootView, firstLayout, fourthLayout, labelText,
          fifthLayout, secondLayout, thirdLayout);
    }
    // Turns the last ID tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
