/*
 * Binds recycler_list, a LinearLayout root with a RecyclerView and an included layout. bind finds
 * both by ID, then passes the include's root to ToolbarBinding.bind and stores that nested
 * binding. The included views are therefore reached through includedRow, not through fields of
 * this class.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RecyclerListBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view found at recycler_list_toolbar.
   */
  public final ToolbarBinding includedRow;

  public final RecyclerView recyclerView;

  private RecyclerListBinding2(LinearLayout rootView, ToolbarBinding includedRow,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includedRow = includedRow;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerListBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerListBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListBinding2 bind(View rootView) {
    int id;
    // The list is checked before the include, so when both are missing the message names
    // recycler_list_recycler.
    missingId: {
      id = ResourceIds.recycler_list_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.recycler_list_toolbar;
      // Looked up as a plain View because the ID marks the root of the included layout, whose own
      // children are bound next.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // Runs only after the include root was found; anything it throws passes straight out of this
      // method rather than through the missing-ID path below.
      ToolbarBinding binding_includedRow = ToolbarBinding.bind(includedRow);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerListBinding2((LinearLayout) rootView, binding_includedRow, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
