/*
 * Turns the price_summary layout, a LinearLayout root with a RelativeLayout header and five text
 * views, into one object with typed fields. The inflate overloads build the tree and hand its root
 * to bind. bind looks up the six children in declaration order and either returns a holder with
 * all of them set or throws a NullPointerException naming the first missing id. The fields are
 * final, so each view reference stays fixed for the life of the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PriceSummaryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; returned unchanged by getRoot.
   */
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final TextView discountView;

  @NonNull
  public final TextView taxView;

  /**
   * Only bind calls this constructor, and only after all six lookups have succeeded.
   */
  private PriceSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView labelView,
      @NonNull TextView valueView, @NonNull TextView totalView, @NonNull TextView discountView,
      @NonNull TextView taxView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.labelView = labelView;
    this.valueView = valueView;
    this.totalView = totalView;
    this.discountView = discountView;
    this.taxView = taxView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives layout params without attaching; the manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.price_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceSummaryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Six lookups, and the first null ends them. If summary_total is missing, the header, label
    // and value are found, id is summary_total, and summary_discount and summary_tax are never
    // searched.
    missingId: {
      id = ResourceIds.summary_header;
      // The header must be a RelativeLayout; any other view class under summary_header throws
      // ClassCastException before the null check.
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.summary_label;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.summary_value;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ResourceIds.summary_total;
      TextView totalView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      id = ResourceIds.summary_discount;
      TextView discountView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = ResourceIds.summary_tax;
      TextView taxView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxView == null) {
        break missingId;
      }

      // The root cast is the last step, so a non-LinearLayout root throws ClassCastException only
      // when every child is present.
      return new PriceSummaryBinding((LinearLayout) rootView, headerLayout, labelView, valueView,
          totalView, discountView, taxView);
    }
    // The message carries the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
