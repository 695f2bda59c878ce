/*
 * Gives typed access to the views of the divider_row layout: a MaterialDivider and three
 * TextViews, inside a ConstraintLayout root. inflate creates the tree and passes the root to bind,
 * which fills the fields only when all four children are present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class DividerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView rightText;

  private DividerRowBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialDivider divider,
      @NonNull TextView leftText, @NonNull TextView centerText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftText = leftText;
    this.centerText = centerText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the row's own root. Any parent given only shapes its
    // layout params until it is added below.
    View root = inflater.inflate(LayoutRes.divider_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the divider first, then the left, center and right texts. Only the first absent ID is
   * reported.
   */
  @NonNull
  public static DividerRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If leftText is absent, id equals ResourceIds.divider_row_left_text when the break leaves the
    // block, and centerText and rightText are never searched for.
    missingId: {
      id = ResourceIds.divider_row_divider;
      // The found view is cast to MaterialDivider on assignment, so a different class under this
      // ID throws ClassCastException rather than the missing-view error.
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.divider_row_left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ResourceIds.divider_row_center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = ResourceIds.divider_row_right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so it only runs once every child has
      // been found.
      return new DividerRowBinding((ConstraintLayout) rootView, divider, leftText, centerText,
          rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
