/*
 * Binds the image_caption layout to two image fields and one caption field. inflate builds the
 * tree from LayoutIds.image_caption and calls bind, which searches the root for image, thumbnail
 * and caption in that order. An instance exists only when all three were found; otherwise bind
 * throws with the resource name of the first missing id.
 */
package app.binding;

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

import resources.LayoutIds;
import resources.ViewIds;

public final class ImageCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Both image and thumbnail are ImageViews, told apart only by their ids ViewIds.image and
   * ViewIds.thumbnail.
   */
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView caption;

  private ImageCaptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView thumbnail, @NonNull TextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.thumbnail = thumbnail;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.image_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be named.
    int id;
    // Example: if only caption is absent, both earlier lookups succeed and id ends at
    // ViewIds.caption. The exception text is then the prefix joined with that id's resource name.
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails here with a
      // ClassCastException.
      return new ImageCaptionBinding((ConstraintLayout) rootView, image, thumbnail, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
