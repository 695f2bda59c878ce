/*
 * Binds the filter_options layout, whose root is a RelativeLayout, to typed fields. inflate builds
 * the tree and passes its root to bind. bind looks up twelve required children in a fixed order
 * and gives up at the first missing one with an exception naming its id. The private constructor
 * then receives only complete sets, so every public field is non-null once a binding exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class FilterOptionsBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, narrowing the ViewBinding return type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView secondLabel;

  /**
   * Typed as plain View, so a child of any class with the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RadioButton secondRadioButton;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Called only from bind, after all twelve lookups have succeeded.
   */
  private FilterOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull ImageView imageView, @NonNull RadioButton firstRadioButton,
      @NonNull TextView firstLabel, @NonNull RadioGroup radioGroup, @NonNull TextView secondLabel,
      @NonNull View divider, @NonNull Button actionButton, @NonNull ImageView secondImage,
      @NonNull RadioButton secondRadioButton, @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.imageView = imageView;
    this.firstRadioButton = firstRadioButton;
    this.firstLabel = firstLabel;
    this.radioGroup = radioGroup;
    this.secondLabel = secondLabel;
    this.divider = divider;
    this.actionButton = actionButton;
    this.secondImage = secondImage;
    this.secondRadioButton = secondRadioButton;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-based layout params, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The single addView below does the attaching,
    // and it needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(LayoutRes.filter_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The lookup searches the views below it, not the root
   * itself.
   */
  @NonNull
  public static FilterOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw with id naming it. For
    // example, if filter_radio_group is absent, the five lookups before it succeed, id is left at
    // filter_radio_group, and the six after it never run.
    missingId: {
      id = ResourceIds.filter_layout_one;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ResourceIds.filter_layout_two;
      ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.filter_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.filter_first_radio_button;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = ResourceIds.filter_first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.filter_radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.filter_second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.filter_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.filter_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.filter_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.filter_second_radio_button;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = ResourceIds.filter_third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after every lookup, so a root of another type fails
      // with ClassCastException, not with the missing-view message.
      return new FilterOptionsBinding((RelativeLayout) rootView, layoutOne, layoutTwo, imageView,
          firstRadioButton, firstLabel, radioGroup, secondLabel, divider, actionButton, secondImage,
          secondRadioButton, thirdLabel);
    }
    // This is reached only by a break. The numeric id becomes a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
