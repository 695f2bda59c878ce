/*
 * Binds the refreshable_list layout: a header, a footer, an empty-state LinearLayout, a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the tree and passes its root to bind,
 * which looks up the five ids in a fixed order and stops at the first missing one with an
 * exception naming it. Only complete sets reach the private constructor, so all public fields are
 * non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import com.ixlelix.android.widget.SwipeRefreshLayout;

public final class RefreshableListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private RefreshableListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
      @NonNull LinearLayout emptyStateLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView footerText, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.emptyStateLayout = emptyStateLayout;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The parent only shapes layout params, and addView
    // attaches once, with a non-null parent required when the flag is true.
    View root = inflater.inflate(LayoutRes.refreshable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if list_recycler_view is absent, headerText and emptyStateLayout are found, id
    // stays at list_recycler_view, and the footer and swipe layout are never looked up.
    missingId: {
      id = ResourceIds.list_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.list_empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = ResourceIds.list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.list_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.list_swipe_refresh_layout;
      // The expected class comes from this assignment, so a view with this id of another class
      // fails here with ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and it is cast only after every lookup.
      return new RefreshableListBinding((ConstraintLayout) rootView, headerText, emptyStateLayout,
          recyclerView, footerText, swipeRefreshLayout);
    }
    // Only a break gets here. The failed id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
