/*
 * Binds the details layout, whose root is a NestedScrollView, to eleven required child views: two
 * images, eight text views and one LinearLayout. inflate turns LayoutRes.details into a view tree
 * and passes its root to bind. bind looks each child up by id in a fixed order and builds the
 * binding only once all are found. The first missing view stops the search and becomes an
 * exception naming that view's resource, so a returned binding never holds a null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView bodyImage;

  @NonNull
  public final TextView button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final ImageView value3;

  @NonNull
  public final TextView value4;

  @NonNull
  public final TextView value5;

  /**
   * Private, so bind is the only way to create one. The parameter order differs from the field
   * declaration order, and bind passes its arguments in this parameter order.
   */
  private DetailsBinding(@NonNull NestedScrollView rootView, @NonNull ImageView bodyImage,
      @NonNull TextView button, @NonNull TextView title, @NonNull TextView label,
      @NonNull TextView value, @NonNull LinearLayout container, @NonNull TextView value1,
      @NonNull TextView value2, @NonNull ImageView value3, @NonNull TextView value4,
      @NonNull TextView value5) {
    this.rootView = rootView;
    this.bodyImage = bodyImage;
    this.button = button;
    this.title = title;
    this.label = label;
    this.value = value;
    this.container = container;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root even when parent is given;
    // the parent only supplies layout params. The later addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each break jumps past the return to the throw below, with id still set to the lookup that
    // failed. If bodyImage and button are found but title is not, id holds
    // ResourceIds.detailsTitle, the message names that resource, and the eight later lookups never
    // run.
    missingId: {
      id = ResourceIds.detailsBodyImage;
      ImageView bodyImage = ViewBindings.findChildViewById(rootView, id);
      if (bodyImage == null) {
        break missingId;
      }

      id = ResourceIds.detailsButton;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.detailsTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.detailsLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.detailsValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ResourceIds.detailsContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.detailsValue1;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = ResourceIds.detailsValue2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = ResourceIds.detailsValue3;
      ImageView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = ResourceIds.detailsValue4;
      TextView value4 = ViewBindings.findChildViewById(rootView, id);
      if (value4 == null) {
        break missingId;
      }

      id = ResourceIds.detailsValue5;
      TextView value5 = ViewBindings.findChildViewById(rootView, id);
      if (value5 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView; any other root type fails
      // here with ClassCastException even when every child was found.
      return new DetailsBinding((NestedScrollView) rootView, bodyImage, button, title, label,
          value, container, value1, value2, value3, value4, value5);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
