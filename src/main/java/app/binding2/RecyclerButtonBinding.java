/*
 * Binds recycler_button: a ConstraintLayout root with a RecyclerView and a Button. bind looks up
 * the list first and the button second. The first absent ID ends the search and is named in the
 * thrown exception, and only when both views exist is the root cast and wrapped.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RecyclerButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button actionButton;

  public final RecyclerView recyclerView;

  /**
   * The button comes before the list here, reversed from the lookup order in bind.
   */
  private RecyclerButtonBinding(ConstraintLayout rootView, Button actionButton,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachment is done below and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.recycler_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerButtonBinding bind(View rootView) {
    int id;
    // Example: if the list is found but recycler_button_action is not, id holds the button ID and
    // the exception names it.
    missingId: {
      id = ResourceIds.recycler_button_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.recycler_button_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RecyclerButtonBinding((ConstraintLayout) rootView, actionButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
