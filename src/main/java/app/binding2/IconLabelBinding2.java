/*
 * Binds a small layout whose ConstraintLayout root holds an icon ImageView and a label TextView.
 * The inflate overloads create the tree and pass its root to bind, which finds both children by
 * id, icon first, and throws a NullPointerException naming the first missing one.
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

public final class IconLabelBinding2 implements ViewBinding {

  private final ConstraintLayout rootLayout;

  public final ImageView iconImage;

  public final TextView labelText;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private IconLabelBinding2(ConstraintLayout rootLayout, ImageView iconImage, TextView labelText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static IconLabelBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IconLabelBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.iconLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconLabelBinding2 bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      // A view with this id but another class throws ClassCastException on assignment instead of
      // the missing-view error.
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new IconLabelBinding2((ConstraintLayout) rootView, iconImage, labelText);
    }
    // Example: with the icon present but the label absent, id holds ResourceIds.labelText here and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
