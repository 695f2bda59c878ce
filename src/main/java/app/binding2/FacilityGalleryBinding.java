/*
 * Binds the facility gallery layout, whose root is a LoopingFacilityImagesView holding a
 * LoopingViewPager and a LinearLayout. inflate creates the tree and calls bind, which looks up the
 * two children by ID and throws on the first that is missing. The root view fills both the root
 * field and facilityImages, so those fields are the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.ixlelix.android.widget.LoopingFacilityImagesView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the custom gallery view's layout.
 */
public final class FacilityGalleryBinding implements ViewBinding {
  @NonNull
  private final LoopingFacilityImagesView root;

  @NonNull
  public final LoopingViewPager pager;

  /**
   * Same instance as root, set from rootView without a lookup.
   */
  @NonNull
  public final LoopingFacilityImagesView facilityImages;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public static FacilityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent; the root element's layout_ attributes give no LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacilityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind expects;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes.facility_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private FacilityGalleryBinding(@NonNull LoopingFacilityImagesView root,
      @NonNull LoopingViewPager pager, @NonNull LoopingFacilityImagesView facilityImages,
      @NonNull LinearLayout layout) {
    this.root = root;
    this.pager = pager;
    this.facilityImages = facilityImages;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LoopingFacilityImagesView getRoot() {
    return root;
  }

  @NonNull
  public static FacilityGalleryBinding bind(@NonNull View rootView) {
    // Remembers the ID of the current lookup for the error message.
    int id;
    missingId: {
      id = ResourceIds.gallery_pager;
      LoopingViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so the root is cast directly; a root of another
      // class throws ClassCastException here, after the pager is found but before gallery_layout
      // is checked.
      LoopingFacilityImagesView facilityImages = (LoopingFacilityImagesView) rootView;

      id = ResourceIds.gallery_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new FacilityGalleryBinding((LoopingFacilityImagesView) rootView, pager, facilityImages, layout);
    }
    // Reached only when a lookup broke out of the block, with id naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
