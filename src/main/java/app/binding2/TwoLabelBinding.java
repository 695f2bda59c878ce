/*
 * Turns the two_label layout into one object holding three text views under a LinearLayout root.
 * The inflate overloads build the tree and pass it to bind. bind finds the three views in order
 * and either returns a holder with all of them set or throws a NullPointerException naming the
 * first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLabelBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  /**
   * Bound from tv_title; unlike the other fields here, its name follows the id directly.
   */
  @NonNull
  public final TextView tvTitle;

  private TwoLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView,
      @NonNull TextView valueView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout params because attachToRoot is false; the addView below
    // attaches the view and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.two_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // If value_text is missing, the label is found and discarded, id is value_text, and tv_title
    // is never checked.
    missingId: {
      id = ResourceIds.label_text;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.value_text;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after all three text views are found; another
      // root class throws ClassCastException here.
      return new TwoLabelBinding((LinearLayout) rootView, labelView, valueView, tvTitle);
    }
    // Resolves the id that failed to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
