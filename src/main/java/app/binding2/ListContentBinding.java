/*
 * Binds a ConstraintLayout screen holding an action button, a LinearLayout, an included row, a
 * ListView and an untyped empty view. bind checks the ids in that order. The included row is found
 * as a plain View and handed to IncludedRowBinding.bind, whose result is stored instead of the
 * view. A missing id ends the search and is reported by name in a NullPointerException.
 */
package app.binding2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * This holds the nested binding for the included row, not a view; the row's own views are
   * reached through it.
   */
  @NonNull
  public final IncludedRowBinding rowBinding;

  @NonNull
  public final ListView listView;

  /**
   * Typed as View, so a view of any class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View emptyView;

  private ListContentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button actionButton, @NonNull final LinearLayout contentLayout,
      @NonNull final IncludedRowBinding rowBinding, @NonNull final ListView listView,
      @NonNull final View emptyView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.rowBinding = rowBinding;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListContentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutRes.list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static ListContentBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.list_content_action_button;
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.list_content_layout;
      final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.list_content_row;
      // The include's root is fetched untyped; its class is left to IncludedRowBinding.
      final View rowBindingView = ViewBindings.findChildViewById(rootView, id);
      if (rowBindingView == null) {
        break missingId;
      }
      // This runs before list_view and the empty view are searched, so any exception from it comes
      // first.
      final IncludedRowBinding rowBinding = IncludedRowBinding.bind(rowBindingView);

      // list_view has no list_content prefix, so it is a shared id; the lookup covers only this
      // root's subtree, so matching views in other hierarchies are not found.
      id = ResourceIds.list_view;
      final ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.list_content_empty_view;
      final View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new ListContentBinding((ConstraintLayout) rootView, actionButton, contentLayout,
          rowBinding, listView, emptyView);
    }
    // Only the first missing id in the order above appears in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
