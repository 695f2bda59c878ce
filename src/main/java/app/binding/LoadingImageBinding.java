/*
 * Binds the loading_image layout to typed fields: a FrameLayout root holding a Material
 * ShapeableImageView, an overlay image and a progress bar. inflate creates the tree from
 * LayoutIds.loading_image and passes its root to bind. bind looks up photo, overlay and progress
 * in that order and throws, naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import resources.LayoutIds;
import resources.ViewIds;

public final class LoadingImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById is generic, so if the view with ViewIds.photo is not a ShapeableImageView,
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final ProgressBar progress;

  private LoadingImageBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView photo,
      @NonNull ImageView overlay, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.photo = photo;
    this.overlay = overlay;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.loading_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingImageBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be named.
    int id;
    missingId: {
      id = ViewIds.photo;
      ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout root to be a FrameLayout or a subclass of it.
      return new LoadingImageBinding((FrameLayout) rootView, photo, overlay, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
