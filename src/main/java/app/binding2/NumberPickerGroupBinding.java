/*
 * Binds a layout of three number pickers, held in a LinearLayout root, to typed fields. inflate
 * creates the tree from LayoutRes.numberPickerGroup and passes it to bind. bind looks up the three
 * pickers in order, stopping with a NullPointerException at the first one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixlelix.android.widget.NumberPicker;
import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumberPickerGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root must be a LinearLayout, because bind casts it to that type.
   */
  private final LinearLayout rootView;

  public final NumberPicker pickerOne;

  public final NumberPicker pickerTwo;

  public final NumberPicker pickerThree;

  private NumberPickerGroupBinding(LinearLayout rootView, NumberPicker pickerOne,
      NumberPicker pickerTwo, NumberPicker pickerThree) {
    this.rootView = rootView;
    this.pickerOne = pickerOne;
    this.pickerTwo = pickerTwo;
    this.pickerThree = pickerThree;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NumberPickerGroupBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  public static NumberPickerGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching. A true attachToParent requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(LayoutRes.numberPickerGroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NumberPickerGroupBinding bind(View rootView) {
    // Holds the id of the current lookup, so a break leaves it pointing at the missing picker.
    int id;
    missingId: {
      id = ResourceIds.pickerOne;
      NumberPicker pickerOne = ViewBindings.findChildViewById(rootView, id);
      if (pickerOne == null) {
        break missingId;
      }

      id = ResourceIds.pickerTwo;
      NumberPicker pickerTwo = ViewBindings.findChildViewById(rootView, id);
      if (pickerTwo == null) {
        break missingId;
      }

      id = ResourceIds.pickerThree;
      NumberPicker pickerThree = ViewBindings.findChildViewById(rootView, id);
      if (pickerThree == null) {
        break missingId;
      }

      // The cast runs only after all three pickers are found. A non-LinearLayout root throws
      // ClassCastException.
      return new NumberPickerGroupBinding((LinearLayout) rootView, pickerOne, pickerTwo,
          pickerThree);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
