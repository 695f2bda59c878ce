/*
 * Binds a LinearLayout row made of an ImageView and a TextView label. bind looks up the icon first
 * and then the label, so when both are missing only the icon's id is reported.
 */
package app.binding2;

import android.annotation.SuppressLint;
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

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView labelView;

  private IconLabelBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView logoImageView,
      @NonNull final TextView labelView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent, if given, is used only for layout params here; addView below attaches the root, and
    // that call needs parent to be non-null.
    final View root = inflater.inflate(LayoutRes.icon_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static IconLabelBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.icon_label_icon;
      // Only the root's descendants are searched, so the root's own id is never matched, and a
      // child of another type fails the implicit cast with ClassCastException.
      final ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = ResourceIds.icon_label_label;
      final TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Trace: a root holding both views returns here; if the label is removed, control breaks out
      // with id equal to icon_label_label.
      return new IconLabelBinding((LinearLayout) rootView, logoImageView, labelView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
