/*
 * Binds the detail row layout, which has three icons, four labels and an inner LinearLayout, to
 * typed fields. inflate creates the tree from LayoutRes.detailRow and delegates to bind. bind
 * resolves eight required children in a fixed order, stops at the first absent one and reports it
 * by resource name in a NullPointerException. Otherwise it wraps the root and the children in a
 * holder with final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailRowBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout, since bind casts the supplied view to that
   * type.
   */
  private final ConstraintLayout rootView;

  public final ImageView icon1;

  public final ImageView icon2;

  public final TextView label1;

  /**
   * A nested LinearLayout found under the detailRow id. It is distinct from the root.
   */
  public final LinearLayout row;

  public final TextView label2;

  public final ImageView icon3;

  public final TextView label3;

  public final TextView label4;

  private DetailRowBinding(ConstraintLayout rootView, ImageView icon1, ImageView icon2,
      TextView label1, LinearLayout row, TextView label2, ImageView icon3, TextView label3,
      TextView label4) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.label1 = label1;
    this.row = row;
    this.label2 = label2;
    this.icon3 = icon3;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DetailRowBinding inflate(LayoutInflater inflater) {
    // Convenience form: there is no parent, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  public static DetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching. Attaching is done separately below, which requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.detailRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailRowBinding bind(View rootView) {
    // Tracks the id of the current lookup, so the code after the labeled block knows which view
    // broke out.
    int id;
    missingId: {
      // The lookups stop at the first null. For example, if detailIcon2 and detailLabel4 were both
      // absent, only detailIcon2 would be named in the exception.
      id = ResourceIds.detailIcon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = ResourceIds.detailIcon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ResourceIds.detailLabel1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.detailRow;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ResourceIds.detailLabel2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.detailIcon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ResourceIds.detailLabel3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ResourceIds.detailLabel4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // The root is cast only here, after all eight children are found. A non-ConstraintLayout
      // root throws ClassCastException instead of the missing-view exception.
      return new DetailRowBinding((ConstraintLayout) rootView, icon1, icon2, label1, row, label2,
          icon3, label3, label4);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
