/*
 * Binds a list screen layout: a ConstraintLayout root with a RecyclerView, a ComponentButton and a
 * footer view that gets its own nested ToolbarBinding. inflate takes the layout id from
 * com.ixlelix.android.R rather than LayoutRes. bind resolves the three children in order and
 * throws a NullPointerException naming the first id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.ResourceIds;

public final class ListScreenBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final RecyclerView itemList;

  public final ComponentButton actionButton;

  /**
   * A nested binding built by ToolbarBinding.bind from the footer view, not a raw view.
   */
  public final ToolbarBinding footer;

  private ListScreenBinding2(ConstraintLayout root, RecyclerView itemList,
      ComponentButton actionButton, ToolbarBinding footer) {
    this.root = root;
    this.itemList = itemList;
    this.actionButton = actionButton;
    this.footer = footer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ListScreenBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; addView below runs only on request
    // and then needs a non-null parent.
    View root = inflater.inflate(com.ixlelix.android.R.layout.select_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListScreenBinding2 bind(View view) {
    int id;
    missingId: {
      id = ResourceIds.listScreenItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(view, id);
      if (itemList == null) {
        break missingId;
      }

      id = ResourceIds.listScreenActionButton;
      ComponentButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.listScreenFooter;
      // The footer is first found as a plain View, so its absence reports listScreenFooter through
      // the shared error path. Only a view that is present reaches ToolbarBinding.bind, and any
      // exception that call throws propagates uncaught.
      View footerView = ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }
      ToolbarBinding footer = ToolbarBinding.bind(footerView);

      return new ListScreenBinding2((ConstraintLayout) view, itemList, actionButton, footer);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
