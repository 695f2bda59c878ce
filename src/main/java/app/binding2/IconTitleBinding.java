/*
 * Binds the icon_title layout to its two children, an arrow image and a label. inflate builds the
 * tree and passes it to bind. bind requires both IDs and throws a NullPointerException naming the
 * first one that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class IconTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPriceArrow;

  @NonNull
  public final TextView tvPriceLabel;

  /**
   * The arguments follow lookup order, image first and then label.
   */
  private IconTitleBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivPriceArrow,
                           @NonNull TextView tvPriceLabel) {
    this.rootView = root;
    this.ivPriceArrow = ivPriceArrow;
    this.tvPriceLabel = tvPriceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTitleBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, it must be non-null for
    // the addView below.
    View root = inflater.inflate(LayoutRes.icon_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTitleBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.iv_price_arrow;
    // If the arrow is missing, the label is never looked up and the error names iv_price_arrow.
    ImageView ivPriceArrow = ViewBindings.findChildViewById(rootView, id);
    if (ivPriceArrow != null) {
      id = ResourceIds.tv_price_label;
      TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel != null) {
        // The root must be a ConstraintLayout. Another root type fails this cast after both
        // children are found.
        return new IconTitleBinding((ConstraintLayout) rootView, ivPriceArrow, tvPriceLabel);
      }
    }
    // id holds whichever of the two IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
