/*
 * Wraps a layout whose root view is itself an IxleLixChip, so the binding holds that single view
 * and no children; both inflate overloads pass the inflated root to bind, which checks and casts
 * it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlelix.components.IxleLixChip;

import app.res2.LayoutRes;

public final class ChipBinding implements ViewBinding {
  @NonNull
  private final IxleLixChip chip;

  private ChipBinding(@NonNull final IxleLixChip chip) {
    this.chip = chip;
  }

  @Override
  @NonNull
  public IxleLixChip getRoot() {
    return chip;
  }

  @NonNull
  public static ChipBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned, and parent only supplies layout
    // params; the manual addView below needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(LayoutRes.chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipBinding bind(@NonNull final View rootView) {
    // The check is needed because casting null succeeds, so without it a binding with a null root
    // would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a IxleLixChip.
    return new ChipBinding((IxleLixChip) rootView);
  }
}
