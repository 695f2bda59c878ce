/*
 * Binds the developer settings layout to its toolbar. inflate builds the layout and hands its root
 * to bind. bind finds the toolbar and wraps it in a ToolbarBinding.
 */
package core.common.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding2.ToolbarBinding;
import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * The views of the developer settings layout: the included toolbar.
 */
public final class DeveloperSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ToolbarBinding toolbar;

  private DeveloperSettingsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(LayoutRes.developer_settings, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperSettingsBinding bind(@NonNull View rootView) {
    int id = ResourceIds.toolbar;
    View toolbar = ViewBindings.findChildViewById(rootView, id);
    // A layout without the toolbar fails at once, with a message naming the missing resource.
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast fails.
    return new DeveloperSettingsBinding((LinearLayout) rootView, ToolbarBinding.bind(toolbar));
  }
}
