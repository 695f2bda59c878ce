/*
 * Exposes the checkbox row layout as typed fields: one CheckBox and five TextViews under a
 * ConstraintLayout root. Inflation and binding are split, so bind also works on a row view
 * inflated elsewhere, while inflate builds the tree first and passes its root to bind. Children
 * are looked up in the order the fields are declared. The first missing one aborts binding with an
 * exception that names its ID, so a binding is returned only when every field is non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the layout of a CheckboxRow
 */
public final class CheckboxRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView detailText;

  /**
   * Bound through ResourceIds.trailing_text, the only ID in this binding without a row_ prefix.
   */
  @NonNull
  public final TextView totalText;

  @NonNull
  public static CheckboxRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, which bind needs; the optional
    // addView below then joins it to parent, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes.checkbox_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private CheckboxRowBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBox,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView detailText, @NonNull TextView totalText) {
    this.root = root;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailText = detailText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckboxRowBinding bind(@NonNull View rootView) {
    // Set before every lookup; the code after the labeled block reads it to name the missing view.
    int id;
    missingId: {
      // Order decides the error message: if row_subtitle_text and trailing_text are both absent,
      // the block breaks at row_subtitle_text and only that ID is reported.
      id = ResourceIds.row_check_box;
      // findChildViewById returns a generic type, so a view with this ID but of another class
      // fails the implicit cast with ClassCastException instead of leading to the missing-ID path.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.row_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.row_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.row_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.row_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.trailing_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens last, after all six children are found.
      return new CheckboxRowBinding((ConstraintLayout) rootView, checkBox, titleText, subtitleText, priceText, detailText, totalText);
    }
    // Only reachable through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
