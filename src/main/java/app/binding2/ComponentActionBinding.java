/*
 * Binds a layout with a ConstraintLayout root and four required children: two buttons and two text
 * views. Either inflate overload inflates the layout and passes its root to bind, which looks up
 * each child by id in a fixed order. The binding is built only when all four are found. The first
 * id not found is turned into its resource name and thrown as a NullPointerException, so a binding
 * never holds a null view.
 */
package app.binding2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ComponentActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ComponentButton primaryButton;

  private ComponentActionBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button actionButton, @NonNull final TextView titleView,
      @NonNull final TextView subtitleView, @NonNull final ComponentButton primaryButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentActionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned rather than the parent; parent still
    // supplies layout params, and must be non-null when attachToParent is true.
    final View root = inflater.inflate(LayoutRes.component_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static ComponentActionBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; only a full
    // pass reaches the return inside it.
    missingId: {
      id = ResourceIds.component_action_button;
      // findChildViewById searches only the root's subtree below it, never the root itself, and
      // its generic result is cast on assignment, so a view of the wrong type throws
      // ClassCastException.
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.component_action_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.component_action_subtitle;
      final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.component_action_primary_button;
      final ComponentButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new ComponentActionBinding((ConstraintLayout) rootView, actionButton, titleView,
          subtitleView, primaryButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
