/*
 * Turns the quick_rebook layout into one object holding a custom recycler view and a text view
 * under a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind
 * requires both children and throws a NullPointerException naming whichever id is missing first.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlelix.android.widget.recyclerview.QuickRebookRecyclerView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickRebookBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final QuickRebookRecyclerView rebookList;

  @NonNull
  public final TextView emptyView;

  private QuickRebookBinding(@NonNull LinearLayout rootView,
      @NonNull QuickRebookRecyclerView rebookList, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.rebookList = rebookList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickRebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickRebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false; attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.quick_rebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickRebookBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // If rebook_list is missing, the break fires immediately with id set to rebook_list, and
    // rebook_empty is never checked.
    missingId: {
      id = ResourceIds.rebook_list;
      // The list must be a QuickRebookRecyclerView; a view of another class under rebook_list,
      // even a plain RecyclerView, throws ClassCastException.
      QuickRebookRecyclerView rebookList = (QuickRebookRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rebookList == null) {
        break missingId;
      }

      id = ResourceIds.rebook_empty;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The LinearLayout root cast happens only after both children are found.
      return new QuickRebookBinding((LinearLayout) rootView, rebookList, emptyView);
    }
    // Resolves the failing id to its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
