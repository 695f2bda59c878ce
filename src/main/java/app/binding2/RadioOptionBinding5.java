/*
 * Binds a single option row: a LinearLayout root with a RadioButton and a TextView. inflate hands
 * the inflated root to bind, which requires both children and throws a NullPointerException naming
 * the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RadioOptionBinding5 implements ViewBinding {
  private final LinearLayout root;

  public final RadioButton optionButton;

  public final TextView optionText;

  private RadioOptionBinding5(LinearLayout root, RadioButton optionButton,
      TextView optionText) {
    this.root = root;
    this.optionButton = optionButton;
    this.optionText = optionText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RadioOptionBinding5 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RadioOptionBinding5 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.radioOption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioOptionBinding5 bind(View view) {
    int id;
    missingId: {
      // The button is looked up first, so when both children are absent the error names
      // radioOptionButton.
      id = ResourceIds.radioOptionButton;
      RadioButton optionButton = ViewBindings.findChildViewById(view, id);
      if (optionButton == null) {
        break missingId;
      }

      id = ResourceIds.radioOptionText;
      TextView optionText = ViewBindings.findChildViewById(view, id);
      if (optionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; any other root class
      // throws a ClassCastException.
      return new RadioOptionBinding5((LinearLayout) view, optionButton, optionText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
