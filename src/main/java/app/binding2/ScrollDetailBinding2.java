/*
 * Binds the scroll_detail_2 layout, a ScrollView root, to two LinearLayout containers, a heading,
 * two divider views, and a left and a right text. bind checks seven IDs in a fixed order and
 * constructs the binding only when all are found. Otherwise the first absent ID is named in a
 * NullPointerException. The inflate overloads differ only in whether a parent is supplied and
 * attached.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ScrollDetailBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * Found under body_container, the same ID DualPanelBinding uses for a ConstraintLayout. Here the
   * found view is assigned as a LinearLayout.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout detailsList;

  @NonNull
  public final TextView headingText;

  /**
   * Typed as a plain View, as is secondDivider, so no widget-specific type is imposed on the
   * divider views.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  private ScrollDetailBinding2(@NonNull ScrollView root,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout detailsList,
      @NonNull TextView headingText, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull TextView leftText, @NonNull TextView rightText) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.detailsList = detailsList;
    this.headingText = headingText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout
    // parameters from the parent without adding it. The addView below does the attach.
    View root = inflater.inflate(LayoutRes.scroll_detail_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is written to id before its lookup, and a break exits the labeled block with id
      // still naming the view that was not found. For example, if heading_text is missing,
      // body_container and details_list pass and the message names heading_text.
      id = ResourceIds.body_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.details_list;
      LinearLayout detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = ResourceIds.heading_text;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = ResourceIds.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ResourceIds.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ResourceIds.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ResourceIds.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The ScrollView cast is the last step, after all seven children exist.
      return new ScrollDetailBinding2((ScrollView) rootView, contentContainer, detailsList, headingText, firstDivider, secondDivider, leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
