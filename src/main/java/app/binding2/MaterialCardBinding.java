/*
 * Binds the material_card layout, whose root is a MaterialCardView, to its title, subtitle and
 * button. inflate builds the tree and calls bind, which looks up the three ids in order and throws
 * at the first one missing, so a binding exists only with all three views set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class MaterialCardBinding implements ViewBinding {
  /**
   * getRoot returns this as a MaterialCardView, narrowing the ViewBinding return type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView subtitleText;

  private MaterialCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText,
      @NonNull Button button, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.button = button;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done once, by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.material_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if material_card_button is missing, titleText is found, id stays at
    // material_card_button, and the subtitle is never looked up.
    missingId: {
      id = ResourceIds.material_card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.material_card_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.material_card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The MaterialCardView cast runs after all three lookups, so a root of another type fails
      // with ClassCastException.
      return new MaterialCardBinding((MaterialCardView) rootView, titleText, button, subtitleText);
    }
    // Only a break reaches this. id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
