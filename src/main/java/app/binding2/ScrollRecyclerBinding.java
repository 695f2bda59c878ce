/*
 * Binds scroll_recycler's image and RecyclerView under its NestedScrollView root. inflate builds
 * the layout and passes the root to bind, which finds both children by id. If one is missing, bind
 * throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Holds the views of scroll_recycler: an image and a RecyclerView under a NestedScrollView root.
 */
public final class ScrollRecyclerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  private ScrollRecyclerBinding(@NonNull NestedScrollView rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflating and only when attachToParent is true; with a
   * null parent, that addView call throws.
   */
  @NonNull
  public static ScrollRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.scroll_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still holding the lookup that failed. image_view is
    // checked before recycler_view, so it is the one reported when both are missing.
    missingId: {
      id = ResourceIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both views were found; the cast needs the layout root to be a NestedScrollView.
      return new ScrollRecyclerBinding((NestedScrollView) rootView, imageView, recyclerView);
    }
    // The message carries the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
