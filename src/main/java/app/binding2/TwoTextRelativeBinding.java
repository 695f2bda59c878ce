/*
 * Binds the two text views of a layout whose root is a RelativeLayout, unlike the ConstraintLayout
 * roots of the other bindings. inflate builds the tree and hands its root to bind. bind finds each
 * text view by id, in order, and either builds the binding or throws with the name of the first id
 * that was missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextRelativeBinding implements ViewBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * The root is typed RelativeLayout, and getRoot returns it with that type, so callers get the
   * specific layout class without casting.
   */
  @NonNull
  private final RelativeLayout root;

  private TwoTextRelativeBinding(@NonNull RelativeLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoTextRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoTextRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. Attaching
    // is done only by the addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.two_text_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextRelativeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child so its id can be reported.
    int id;
    // firstText is checked before secondText. If both are missing, only first_text is named,
    // because the block exits at the first null.
    missingId: {
      id = ResourceIds.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root view is cast to RelativeLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new TwoTextRelativeBinding((RelativeLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
