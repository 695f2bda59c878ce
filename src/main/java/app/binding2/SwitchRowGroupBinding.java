package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutRes;

/**
 * Binding for switch_row_group, an included layout whose only exposed view is its FrameLayout root, so there are
 * no children to look up.
 */
public final class SwitchRowGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SwitchRowGroupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes.switch_row_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowGroupBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only null check; a null root fails here by name rather
    // than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to stay a FrameLayout.
    return new SwitchRowGroupBinding((FrameLayout) rootView);
  }
}
