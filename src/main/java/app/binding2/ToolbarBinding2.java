/*
 * Binds a layout whose root is an androidx Toolbar containing two text views. inflate passes the
 * unattached root to bind. bind finds both texts by id, throws a NullPointerException naming the
 * first missing one, and casts the root to Toolbar.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ToolbarBinding2 implements ViewBinding {
  private final Toolbar root;

  public final TextView titleText;

  public final TextView subtitleText;

  private ToolbarBinding2(Toolbar root, TextView titleText,
      TextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Narrows the ViewBinding return type so callers get the Toolbar without casting.
   */
  @Override
  public Toolbar getRoot() {
    return root;
  }

  public static ToolbarBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarBinding2 bind(View view) {
    int id;
    missingId: {
      id = ResourceIds.toolbarTitleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.toolbarSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast to Toolbar runs only after both texts are found; a root of any other class throws
      // a ClassCastException.
      return new ToolbarBinding2((Toolbar) view, titleText, subtitleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
