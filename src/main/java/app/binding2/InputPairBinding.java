/*
 * Binds a layout with a ConstraintLayout root to three required children: two input fields and a
 * Button held as secondField. inflate builds LayoutRes.inputPair, and bind finds the three views
 * by id in order. bind either returns a binding holding all of them or throws, naming the first
 * one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.components.inputfield.IxleLixInputField;

public final class InputPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IxleLixInputField firstField;

  @NonNull
  public final Button secondField;

  @NonNull
  public final IxleLixInputField toggle;

  private InputPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull IxleLixInputField firstField, @NonNull Button secondField,
      @NonNull IxleLixInputField toggle) {
    this.rootView = rootView;
    this.firstField = firstField;
    this.secondField = secondField;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached by addView afterwards, which throws
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(LayoutRes.inputPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPairBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The order is firstField, secondField, toggle. If firstField exists but secondField does not,
    // id is ResourceIds.inputPairSecondField when the break fires, so the message names it and
    // toggle is never looked up.
    missingId: {
      id = ResourceIds.inputPairFirstField;
      IxleLixInputField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = ResourceIds.inputPairSecondField;
      Button secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = ResourceIds.inputPairToggle;
      IxleLixInputField toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Built only when all three lookups succeeded; the cast needs a ConstraintLayout root.
      return new InputPairBinding((ConstraintLayout) rootView, firstField, secondField, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
