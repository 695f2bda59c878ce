/*
 * Binds a ConstraintLayout option row holding a title, a RadioButton and a description. bind takes
 * the root itself as optionLayout, then finds the three children by id in order. The first missing
 * child is reported by resource name in a NullPointerException. The root is passed twice to the
 * constructor, so getRoot() and optionLayout are one object.
 */
package app.binding2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is always the same reference as rootView, exposed as a public field next to the child
   * views.
   */
  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView descriptionView;

  private RadioOptionBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout optionLayout, @NonNull final TextView titleView,
      @NonNull final RadioButton radioButton, @NonNull final TextView descriptionView) {
    this.rootView = rootView;
    this.optionLayout = optionLayout;
    this.titleView = titleView;
    this.radioButton = radioButton;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from inflation and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutRes.radio_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static RadioOptionBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      // The cast happens before any id is assigned, so a root of another class throws
      // ClassCastException rather than a missing-id error; no break can occur before id is set,
      // which keeps the later getResourceName call valid.
      final ConstraintLayout optionLayout = (ConstraintLayout) rootView;

      id = ResourceIds.radio_option_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.radio_option_button;
      // Checked after the title, so a layout missing both views reports radio_option_title.
      final RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = ResourceIds.radio_option_description;
      final TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      return new RadioOptionBinding(optionLayout, optionLayout, titleView, radioButton,
          descriptionView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
