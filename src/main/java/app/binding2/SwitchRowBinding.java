/*
 * Binds the switch_row layout: a LinearLayout root holding a SwitchCompat, a divider and two
 * FrameLayout containers. inflate loads the layout and passes the root to bind, which resolves the
 * four children in order. Any missing one ends bind with a NullPointerException naming the first
 * id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class SwitchRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SwitchCompat toggleSwitch;

  public final FrameLayout containerLayout;

  public final View dividerView;

  /**
   * Bound as a plain FrameLayout; what fills it is left to callers.
   */
  public final FrameLayout bundleChildFragment;

  /**
   * Parameter order differs from lookup order: the switch is first here, while bind looks up
   * container_layout first. The two FrameLayout parameters can be swapped without a compile error.
   */
  private SwitchRowBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat toggleSwitch, @NonNull FrameLayout containerLayout,
      @NonNull View dividerView, @NonNull FrameLayout bundleChildFragment) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.bundleChildFragment = bundleChildFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachment is a separate step so bind sees the
    // LinearLayout root.
    View root = inflater.inflate(LayoutRes.switch_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.container_layout;
      // container_layout is checked first, so with several ids missing it is the one reported.
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.toggle_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ResourceIds.switch_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.bundle_child_fragment;
      FrameLayout bundleChildFragment = ViewBindings.findChildViewById(rootView, id);
      if (bundleChildFragment == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once all four lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new SwitchRowBinding((LinearLayout) rootView, toggleSwitch, containerLayout,
          dividerView, bundleChildFragment);
    }
    // id holds the lookup that returned null, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
