/*
 * Binds the linear_item layout, whose root is a LinearLayout, to five typed child views, one of
 * which is a nested LinearLayout container. inflate creates the tree and passes the root to bind.
 * bind looks up the five IDs in order and throws a NullPointerException naming the first one that
 * is absent. Only when all are found does bind cast the root and build the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class LinearItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This is a container inside the root, not the root itself. Both are LinearLayouts, but they are
   * separate views.
   */
  @NonNull
  public final LinearLayout layoutExtendedCheckInDetails;

  @NonNull
  public final TextView merchantName;

  /**
   * The field name keeps the digit from its ID, separator_dot2. Only this one separator is bound
   * here.
   */
  @NonNull
  public final ImageView separatorDot2;

  @NonNull
  public final TextView tvTitle;

  /**
   * layoutExtendedCheckInDetails is the last parameter even though its field is declared second.
   * bind passes it last as well.
   */
  private LinearItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
                            @NonNull TextView merchantName, @NonNull ImageView separatorDot2,
                            @NonNull TextView tvTitle,
                            @NonNull LinearLayout layoutExtendedCheckInDetails) {
    this.rootView = root;
    this.icon = icon;
    this.merchantName = merchantName;
    this.separatorDot2 = separatorDot2;
    this.tvTitle = tvTitle;
    this.layoutExtendedCheckInDetails = layoutExtendedCheckInDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is handled below and needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes.linear_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.icon;
    // Each result is cast to its declared type on assignment. A view of the wrong class with this
    // ID fails with a ClassCastException.
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = ResourceIds.merchant_name;
      TextView merchantName = ViewBindings.findChildViewById(rootView, id);
      if (merchantName != null) {
        id = ResourceIds.separator_dot2;
        ImageView separatorDot2 = ViewBindings.findChildViewById(rootView, id);
        if (separatorDot2 != null) {
          id = ResourceIds.tv_title;
          TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
          if (tvTitle != null) {
            id = ResourceIds.layout_extended_check_in_details;
            // The container is looked up last, so if it is missing, the error is reported only
            // after the other four children have been found.
            LinearLayout layoutExtendedCheckInDetails = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtendedCheckInDetails != null) {
              // The root cast to LinearLayout happens last. A layout whose root is another type
              // fails here.
              return new LinearItemBinding((LinearLayout) rootView, icon, merchantName, separatorDot2, tvTitle, layoutExtendedCheckInDetails);
            }
          }
        }
      }
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
