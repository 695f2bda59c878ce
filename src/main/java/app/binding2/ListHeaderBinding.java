/*
 * Binds the listHeader layout, a ConstraintLayout root with a barrier, an image, a plain view, a
 * RecyclerView and a text view, so callers reach them through typed final fields. inflate loads
 * the layout and hands it to bind, which checks the five ids in order and throws naming the first
 * missing one, or else calls the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier, a helper positioned against the views it references; it is looked
   * up and null-checked like any other child.
   */
  @NonNull
  public final Barrier listHeaderBarrier;

  @NonNull
  public final ImageView listHeaderImage;

  @NonNull
  public final View listHeaderView;

  /**
   * The RecyclerView itself; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listHeaderList;

  @NonNull
  public final TextView listHeaderText;

  private ListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier listHeaderBarrier, @NonNull ImageView listHeaderImage,
      @NonNull View listHeaderView, @NonNull RecyclerView listHeaderList,
      @NonNull TextView listHeaderText) {
    this.rootView = rootView;
    this.listHeaderBarrier = listHeaderBarrier;
    this.listHeaderImage = listHeaderImage;
    this.listHeaderView = listHeaderView;
    this.listHeaderList = listHeaderList;
    this.listHeaderText = listHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only for layout params; attaching happens below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes.listHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a missing view can be named below.
    int id;
    // A null lookup breaks to the throw with id still naming that view; the constructor runs only
    // when all five views are found.
    missingId: {
      id = ResourceIds.listHeaderBarrier;
      Barrier listHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderBarrier == null) {
        break missingId;
      }

      id = ResourceIds.listHeaderImage;
      ImageView listHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderImage == null) {
        break missingId;
      }

      id = ResourceIds.listHeaderView;
      View listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
        break missingId;
      }

      id = ResourceIds.listHeaderList;
      RecyclerView listHeaderList = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderList == null) {
        break missingId;
      }

      id = ResourceIds.listHeaderText;
      TextView listHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type, even with every child present.
      return new ListHeaderBinding((ConstraintLayout) rootView, listHeaderBarrier,
          listHeaderImage, listHeaderView, listHeaderList, listHeaderText);
    }
    // For example, a missing listHeaderList ends the block after three successful lookups, and its
    // resource name is resolved here for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
