/*
 * Binds a layout with a LinearLayout root holding a button, a label and a ComponentButton.
 * Inflating goes through bind, which finds the three children by id in order and throws a
 * NullPointerException naming the first absent id instead of building a partial binding.
 */
package app.binding2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ComponentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ComponentButton componentButton;

  private ComponentRowBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button actionButton, @NonNull final TextView labelView,
      @NonNull final ComponentButton componentButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.labelView = labelView;
    this.componentButton = componentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRowBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so the layout attributes
    // on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutRes.component_row, parent, false);
    // The view is added after inflation rather than through attachToRoot, so the method still
    // returns the inflated row and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static ComponentRowBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.component_row_action_button;
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.component_row_label;
      final TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.component_row_component_button;
      final ComponentButton componentButton = ViewBindings.findChildViewById(rootView, id);
      if (componentButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ComponentRowBinding((LinearLayout) rootView, actionButton, labelView,
          componentButton);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // identifies the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
