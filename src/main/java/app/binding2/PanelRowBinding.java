/*
 * Binds the panel row layout: a LinearLayout root containing a RelativeLayout, a TextView label
 * and a second LinearLayout. inflate builds the views and passes the root to bind, which finds the
 * three children by ID in that order and throws naming the first one absent. The panel field is a
 * descendant found by ID, so it is always a different view from root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the Panel's layout
 */
public final class PanelRowBinding implements ViewBinding {
  /**
   * Outermost LinearLayout of the row, returned by getRoot.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public static PanelRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the row root, which bind requires; attachToParent
    // true also needs a non-null parent.
    View root = inflater.inflate(LayoutRes.panel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PanelRowBinding(@NonNull LinearLayout root, @NonNull RelativeLayout container,
      @NonNull TextView label, @NonNull LinearLayout panel) {
    this.root = root;
    this.container = container;
    this.label = label;
    this.panel = panel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PanelRowBinding bind(@NonNull View rootView) {
    // Tracks the ID in flight so the missing one can be named.
    int id;
    missingId: {
      id = ResourceIds.panel_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.panel_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.panel_layout;
      // Typed as LinearLayout like the root but found below it, since findChildViewById never
      // returns rootView itself.
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      return new PanelRowBinding((LinearLayout) rootView, container, label, panel);
    }
    // Reached only by a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
