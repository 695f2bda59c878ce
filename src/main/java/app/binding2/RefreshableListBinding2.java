/*
 * Binds a layout whose ConstraintLayout root holds two buttons, a content ConstraintLayout, an
 * image, a text view, a SwipeRefreshLayout and a RecyclerView. inflate passes the unattached root
 * to bind. bind checks the seven children in order and builds the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.SwipeRefreshLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RefreshableListBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final Button backButton;

  public final ConstraintLayout contentLayout;

  public final ImageView emptyIcon;

  public final TextView emptyText;

  public final Button retryButton;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView recyclerList;

  private RefreshableListBinding2(ConstraintLayout root, Button backButton,
      ConstraintLayout contentLayout, ImageView emptyIcon,
      TextView emptyText, Button retryButton,
      SwipeRefreshLayout refreshLayout, RecyclerView recyclerList) {
    this.root = root;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.retryButton = retryButton;
    this.refreshLayout = refreshLayout;
    this.recyclerList = recyclerList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static RefreshableListBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefreshableListBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind casts; addView
    // then attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes.refreshableList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefreshableListBinding2 bind(View view) {
    int id;
    // id tracks the lookup in progress, and a break jumps past the return to the throw with that
    // id. For instance, a missing retry button reports refreshableListRetryButton after the first
    // four lookups succeed.
    missingId: {
      id = ResourceIds.refreshableListBackButton;
      Button backButton = ViewBindings.findChildViewById(view, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.refreshableListContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.refreshableListEmptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(view, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = ResourceIds.refreshableListEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.refreshableListRetryButton;
      Button retryButton = ViewBindings.findChildViewById(view, id);
      if (retryButton == null) {
        break missingId;
      }

      // Expects a SwipeRefreshLayout from the imported com.ixlelix.android.widget package, not
      // the androidx class of the same name.
      id = ResourceIds.refreshableListRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.refreshableListRecyclerList;
      // Checked last, so it is reached only when every earlier child, the refresh layout included,
      // was found.
      RecyclerView recyclerList = ViewBindings.findChildViewById(view, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The cast to ConstraintLayout waits until every child is found, so a wrong root class
      // surfaces only as a ClassCastException here.
      return new RefreshableListBinding2((ConstraintLayout) view, backButton, contentLayout,
          emptyIcon, emptyText, retryButton, refreshLayout, recyclerList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
