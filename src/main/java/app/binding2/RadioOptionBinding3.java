/*
 * Binds a selectable option row, with two icons, title, description, a radio button and a value
 * text, to typed fields. inflate builds the tree from LayoutRes.radioOption3 and passes the root
 * to bind. bind resolves six required children in a fixed order and throws NullPointerException
 * naming the first absent one. Otherwise it returns a holder whose getRoot returns the
 * ConstraintLayout root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionBinding3 implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to ConstraintLayout, so the root must be of
   * that type.
   */
  private final ConstraintLayout rootView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  public final TextView descriptionText;

  public final RadioButton radioButton;

  public final TextView valueText;

  private RadioOptionBinding3(ConstraintLayout rootView, ImageView leftIcon, ImageView rightIcon,
      TextView titleText, TextView descriptionText, RadioButton radioButton, TextView valueText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.radioButton = radioButton;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RadioOptionBinding3 inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static RadioOptionBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching. A true attachToParent calls addView on parent,
    // which must then be non-null.
    View root = inflater.inflate(LayoutRes.radioOption3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioOptionBinding3 bind(View rootView) {
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = ResourceIds.leftIcon;
      // Lookups stop at the first null. If leftIcon and valueText were both missing, only leftIcon
      // would appear in the exception.
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.optionTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.optionDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass. A root of another type throws
      // ClassCastException here.
      return new RadioOptionBinding3((ConstraintLayout) rootView, leftIcon, rightIcon, titleText,
          descriptionText, radioButton, valueText);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
