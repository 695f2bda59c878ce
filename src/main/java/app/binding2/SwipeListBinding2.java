/*
 * Binds a list layout with a ConstraintLayout root to five required children: a RecyclerView, an
 * ImageView, a title TextView, a Group and a SwipeRefreshLayout. inflate builds
 * LayoutRes.swipeList and hands the root to bind. bind looks the children up by id and returns a
 * binding only when all are present, otherwise throwing an exception that names the first missing
 * one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.android.widget.SwipeRefreshLayout;

public final class SwipeListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bodyImage;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  /**
   * The parameter order differs from the lookup order in bind: recyclerView is found first but
   * passed third.
   */
  private SwipeListBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView bodyImage,
      @NonNull Group contentGroup, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.bodyImage = bodyImage;
    this.contentGroup = contentGroup;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the layout's root comes back. addView then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.swipeList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeListBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups begin with recyclerView and end with refreshLayout. When refreshLayout alone is
    // missing, all four earlier views were found, id is ResourceIds.swipeListRefreshLayout, and
    // the message names that resource.
    missingId: {
      id = ResourceIds.swipeListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.swipeListBodyImage;
      ImageView bodyImage = ViewBindings.findChildViewById(rootView, id);
      if (bodyImage == null) {
        break missingId;
      }

      id = ResourceIds.swipeListTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.swipeListContentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.swipeListRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs a ConstraintLayout root.
      return new SwipeListBinding2((ConstraintLayout) rootView, bodyImage, contentGroup,
          recyclerView, refreshLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
