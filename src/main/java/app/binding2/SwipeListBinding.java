/*
 * Turns the swipe_list layout into one object holding a retry button, a RecyclerView and a refresh
 * layout under a ConstraintLayout root. The inflate overloads build the tree and pass it to bind.
 * bind requires all three children, checking them in order, and throws a NullPointerException
 * naming the first missing id. Callers therefore receive either a complete binding or an
 * exception, never a partly filled one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.android.widget.SwipeRefreshLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwipeListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView itemsList;

  /**
   * This is the refresh layout class imported from the project's widget package, not the AndroidX
   * one.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private SwipeListBinding(@NonNull ConstraintLayout rootView, @NonNull Button retryButton,
      @NonNull RecyclerView itemsList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.itemsList = itemsList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here because attachToRoot is false; the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.swipe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // If items_list is missing, the retry button is found and discarded, id is items_list, and
    // refresh_layout is never looked up.
    missingId: {
      id = ResourceIds.retry_button;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ResourceIds.items_list;
      // Any RecyclerView subclass is accepted here, because the cast is to the base RecyclerView
      // type.
      RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ResourceIds.refresh_layout;
      // The view must be the SwipeRefreshLayout from com.ixlelix.android.widget. A view of any
      // other class under this id throws ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only once all three children are found.
      return new SwipeListBinding((ConstraintLayout) rootView, retryButton, itemsList,
          refreshLayout);
    }
    // Resolves the failing id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
