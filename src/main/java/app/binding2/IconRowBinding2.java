/*
 * Binds a row layout with a ConstraintLayout root holding a leading and a trailing icon-and-text
 * pair. The inflate overloads build the tree from the iconRow layout and hand its root to bind.
 * bind looks up the four children in the order leading icon, leading text, trailing icon, trailing
 * text, creating the binding only when all exist and otherwise throwing a NullPointerException
 * that names the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class IconRowBinding2 implements ViewBinding {

  private final ConstraintLayout rootLayout;

  public final ImageView leadingIcon;

  public final TextView leadingText;

  public final ImageView trailingIcon;

  public final TextView trailingText;

  /**
   * Both icons and both texts share a type, so the argument order must match the call in bind or
   * the fields would silently swap.
   */
  private IconRowBinding2(ConstraintLayout rootLayout, ImageView leadingIcon, TextView leadingText,
      ImageView trailingIcon, TextView trailingText) {
    this.rootLayout = rootLayout;
    this.leadingIcon = leadingIcon;
    this.leadingText = leadingText;
    this.trailingIcon = trailingIcon;
    this.trailingText = trailingText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static IconRowBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IconRowBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row's root; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(LayoutRes.iconRow, parent, false);
    // Passing true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconRowBinding2 bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.leadingText;
      TextView leadingText = ViewBindings.findChildViewById(rootView, id);
      if (leadingText == null) {
        break missingId;
      }

      id = ResourceIds.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ResourceIds.trailingText;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the root is of another layout
      // type, even after all lookups succeed.
      return new IconRowBinding2((ConstraintLayout) rootView, leadingIcon, leadingText,
          trailingIcon, trailingText);
    }
    // Example: if only trailingText is absent, the three earlier lookups pass and the message
    // names the trailingText id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
