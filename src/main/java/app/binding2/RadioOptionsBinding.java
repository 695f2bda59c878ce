/*
 * Binds the radio_options layout, a LinearLayout root, to its icon, button, label and RadioGroup.
 * These are found under the option_icon, option_button, option_label and option_group IDs. bind
 * checks them in that order and either returns a fully populated binding or throws a
 * NullPointerException. The exception carries the resource name of the first ID it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RadioGroup optionGroup;

  /**
   * The constructor is private, so instances exist only after bind has found all four children.
   */
  private RadioOptionsBinding(@NonNull LinearLayout root, @NonNull ImageView iconImage,
      @NonNull Button actionButton, @NonNull TextView labelText,
      @NonNull RadioGroup optionGroup) {
    this.root = root;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.labelText = labelText;
    this.optionGroup = optionGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attachment happens by hand on the next lines, which
    // need a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.radio_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the ID that failed. If
      // option_label is absent, option_icon and option_button pass and the message names
      // option_label.
      id = ResourceIds.option_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.option_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.option_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      // rootView is cast only after all lookups pass, so a root that is not a LinearLayout
      // surfaces as a ClassCastException.
      return new RadioOptionsBinding((LinearLayout) rootView, iconImage, actionButton, labelText,
          optionGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
