/*
 * Binds two_text: a ConstraintLayout root with two TextViews, primaryText and valueText. inflate
 * builds the tree from LayoutRes.two_text and calls bind. bind looks up the primary text first and
 * the value text second and throws naming the first absent ID, so both fields are non-null on a
 * returned object.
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

public final class TwoTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView primaryText;

  public final TextView valueText;

  private TwoTextBinding(ConstraintLayout rootView, TextView primaryText,
      TextView valueText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TwoTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TwoTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes.two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwoTextBinding bind(View rootView) {
    int id;
    // Example: if two_text_primary is missing, the block breaks at once with id holding that ID,
    // and two_text_value is never searched.
    missingId: {
      id = ResourceIds.two_text_primary;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.two_text_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TwoTextBinding((ConstraintLayout) rootView, primaryText, valueText);
    }
    // Converts the last ID tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
