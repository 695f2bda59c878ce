/*
 * Binds a layout with a ConstraintLayout root and one TextView child. The inflate overloads create
 * the tree from the singleText layout and pass it to bind, which finds the text view by id and
 * throws a NullPointerException naming that id when it is absent.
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

public final class SingleTextBinding2 implements ViewBinding {

  private final ConstraintLayout rootLayout;

  public final TextView messageText;

  private SingleTextBinding2(ConstraintLayout rootLayout, TextView messageText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static SingleTextBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleTextBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.singleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup there is no labelled block; the missing case throws straight from the if.
   */
  public static SingleTextBinding2 bind(View rootView) {
    int id = ResourceIds.messageText;
    // A view with this id but not a TextView throws ClassCastException here rather than the
    // missing-view error.
    TextView messageText = ViewBindings.findChildViewById(rootView, id);
    if (messageText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new SingleTextBinding2((ConstraintLayout) rootView, messageText);
  }
}
