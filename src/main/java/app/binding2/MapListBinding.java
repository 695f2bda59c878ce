/*
 * Binds a ConstraintLayout screen that combines a map, a list, a progress bar, an offline banner
 * and several containers. Either inflate overload passes the inflated root to bind, which walks
 * eleven ids in a fixed order. Each plain child is cast on assignment, while each included layout
 * is fetched as a View and handed to its own binding's bind. The constructor stores every result,
 * so a MapListBinding exists only when the whole hierarchy resolved; otherwise a
 * NullPointerException naming the first absent id is thrown.
 */
package app.binding2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Binds the map_list layout, with four included layouts bound through their own bindings.
 */
public final class MapListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LogoHeaderBinding headerBinding;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final IncludedFooterBinding footerBinding;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The binding only holds this MapView and does not forward any lifecycle calls to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludedEmptyBinding emptyBinding;

  @NonNull
  public final ToolbarBinding2 toolbarBinding;

  @NonNull
  public final TextView offlineBanner;

  @NonNull
  public final ProgressBar progressBar;

  private MapListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LogoHeaderBinding headerBinding, @NonNull final FrameLayout frameContainer,
      @NonNull final ConstraintLayout mainLayout, @NonNull final IncludedFooterBinding footerBinding,
      @NonNull final LinearLayout bottomLayout, @NonNull final MapView mapView,
      @NonNull final RecyclerView recyclerView, @NonNull final IncludedEmptyBinding emptyBinding,
      @NonNull final ToolbarBinding2 toolbarBinding, @NonNull final TextView offlineBanner,
      @NonNull final ProgressBar progressBar) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.frameContainer = frameContainer;
    this.mainLayout = mainLayout;
    this.footerBinding = footerBinding;
    this.bottomLayout = bottomLayout;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.emptyBinding = emptyBinding;
    this.toolbarBinding = toolbarBinding;
    this.offlineBanner = offlineBanner;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; parent only shapes layout params,
    // and the manual addView requires a non-null parent.
    final View root = inflater.inflate(LayoutRes.map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static MapListBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // Order matters for errors: the header is checked first and the progress bar last, so only the
    // first missing id is reported.
    missingId: {
      id = ResourceIds.map_list_header;
      // Fetched as a plain View, leaving any type check to LogoHeaderBinding.bind.
      final View headerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (headerBindingView == null) {
        break missingId;
      }
      // Called at once, before the remaining ten ids are searched, so an exception from the
      // header's binding comes ahead of any missing-id error later in the order.
      final LogoHeaderBinding headerBinding = LogoHeaderBinding.bind(headerBindingView);

      id = ResourceIds.map_list_frame_container;
      final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.map_list_main_layout;
      // mainLayout is a nested ConstraintLayout found by id, and it is never the root, since the
      // search excludes the root itself.
      final ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = ResourceIds.map_list_footer;
      final View footerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (footerBindingView == null) {
        break missingId;
      }
      final IncludedFooterBinding footerBinding = IncludedFooterBinding.bind(footerBindingView);

      id = ResourceIds.map_list_bottom_layout;
      final LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.map_view;
      // The search reaches into nested containers, so the map view is found wherever it sits under
      // the root, not only as a direct child.
      final MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ResourceIds.map_list_recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.map_list_empty;
      final View emptyBindingView = ViewBindings.findChildViewById(rootView, id);
      if (emptyBindingView == null) {
        break missingId;
      }
      // Bound once the direct children before it have been found.
      final IncludedEmptyBinding emptyBinding = IncludedEmptyBinding.bind(emptyBindingView);

      id = ResourceIds.map_list_toolbar;
      final View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      final ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(toolbarBindingView);

      id = ResourceIds.map_list_offline_banner;
      final TextView offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }

      id = ResourceIds.map_list_progress_bar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only at construction; every lookup above has already passed before a
      // wrong root class would throw ClassCastException.
      return new MapListBinding((ConstraintLayout) rootView, headerBinding, frameContainer,
          mainLayout, footerBinding, bottomLayout, mapView, recyclerView, emptyBinding,
          toolbarBinding, offlineBanner, progressBar);
    }
    // Trace: if map_view is absent, id equals ResourceIds.map_view at the break, and the header
    // and footer bindings already built are dropped.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
