/*
 * Binds an image card: a CardView root holding an ImageView and a TextView. inflate builds
 * LayoutRes.imageCard and passes the root to bind. bind returns a binding only when both children
 * are found, and otherwise throws with the missing view's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bodyImage;

  @NonNull
  public final TextView label;

  private ImageCardBinding(@NonNull CardView rootView, @NonNull ImageView bodyImage,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.bodyImage = bodyImage;
    this.label = label;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params, and attaching is done by addView, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(LayoutRes.imageCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = ResourceIds.imageCardBodyImage;
      ImageView bodyImage = ViewBindings.findChildViewById(rootView, id);
      if (bodyImage == null) {
        break missingId;
      }

      // The label is found by the shared ResourceIds.label constant, the same one ScreenBinding
      // uses for its label6 view.
      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast needs the root to be a CardView.
      return new ImageCardBinding((CardView) rootView, bodyImage, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
