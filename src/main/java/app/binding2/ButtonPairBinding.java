/*
 * Gives typed access to the views of the button_pair layout. inflate builds the view tree and
 * forwards its root to bind, which finds the two ComponentButton views, the icon and the two text
 * views by ID, then calls the private constructor. If any child is missing, bind throws instead of
 * returning a partly filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ButtonPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComponentButton leftButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ComponentButton rightButton;

  @NonNull
  public final TextView valueText;

  private ButtonPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentButton leftButton, @NonNull ImageView iconImage,
      @NonNull TextView labelText, @NonNull ComponentButton rightButton,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.rightButton = rightButton;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back. The parent, when given, only
    // supplies layout params until the branch below adds the root.
    View root = inflater.inflate(LayoutRes.button_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in order: left button, icon, label, right button, value text. Only the
   * first absent one is reported.
   */
  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If iconImage is absent, the break leaves this block with id still set to
    // ResourceIds.button_pair_icon_image. rightButton and valueText are then never looked up.
    missingId: {
      id = ResourceIds.button_pair_left_button;
      // The assignment casts the found view to ComponentButton, so a different view class under
      // this ID raises ClassCastException rather than the missing-view error.
      ComponentButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ResourceIds.button_pair_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.button_pair_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.button_pair_right_button;
      ComponentButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = ResourceIds.button_pair_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all five lookups have succeeded.
      return new ButtonPairBinding((ConstraintLayout) rootView, leftButton, iconImage, labelText,
          rightButton, valueText);
    }
    // The message is the fixed prefix followed by the package:type/entry name that getResourceName
    // returns for the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
