/*
 * inflate builds the layout and passes it to bind. bind looks up the one required child and either
 * wraps it with the root or throws. The binding holds no state beyond these two final references.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;
import com.mparticle.rokt.RoktEmbeddedView;

/**
 * Binds the embedded ad view of the ad_placement layout under a FrameLayout root.
 */
public final class AdPlacementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RoktEmbeddedView roktEmbeddedView;

  private AdPlacementBinding(@NonNull FrameLayout root, @NonNull RoktEmbeddedView roktEmbeddedView) {
    this.root = root;
    this.roktEmbeddedView = roktEmbeddedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdPlacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. It is attached below, only when requested,
    // and in that case it must not be null.
    View root = inflater.inflate(R.layout.ad_placement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPlacementBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block, so a missing view is reported right
    // here by its resource name.
    int id = R.id.rokt_embedded_view;
    RoktEmbeddedView roktEmbeddedView = ViewBindings.findChildViewById(rootView, id);
    if (roktEmbeddedView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws a ClassCastException if the layout's root is not a FrameLayout.
    return new AdPlacementBinding((FrameLayout) rootView, roktEmbeddedView);
  }
}
