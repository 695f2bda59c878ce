/*
 * Binds the priceRow layout, a ConstraintLayout root with one text view and one image view,
 * exposed as typed final fields. inflate creates the tree and passes it to bind, which fetches
 * both views and throws naming whichever id is missing first, or else builds the binding.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class PriceRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView priceRowText;

  @NonNull
  public final ImageView priceRowImage;

  private PriceRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView priceRowText,
      @NonNull ImageView priceRowImage) {
    this.rootView = rootView;
    this.priceRowText = priceRowText;
    this.priceRowImage = priceRowImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.priceRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceRowBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a missing view can be named below.
    int id;
    // The text view is looked up before the image, so if both are missing the message names
    // priceRowText.
    missingId: {
      id = ResourceIds.priceRowText;
      TextView priceRowText = ViewBindings.findChildViewById(rootView, id);
      if (priceRowText == null) {
        break missingId;
      }

      id = ResourceIds.priceRowImage;
      ImageView priceRowImage = ViewBindings.findChildViewById(rootView, id);
      if (priceRowImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both views were
      // found.
      return new PriceRowBinding((ConstraintLayout) rootView, priceRowText, priceRowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
