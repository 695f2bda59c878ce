/*
 * Binds the included search bar footer, a FrameLayout root holding a chip group and a banner. The
 * banner consists of a ConstraintLayout Group, a title text and two images. inflate creates the
 * tree and passes the root to bind. bind requires all five children, checking them in order inside
 * a labeled block. The first absent child makes bind throw a NullPointerException with its
 * resource name, so every field of a returned binding is set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Binding for included_footer, the results' search bar: its FrameLayout root, the filter chips and the banner
 * above them (title, close badge, and the arrow image pointing at a chip).
 */
public final class IncludedFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references. Toggling this field
   * shows or hides those views together rather than one at a time.
   */
  @NonNull
  public final Group bannerGroup;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the view with ID footer_banner_close. The field name does not match the ID, so searching
   * the layout for the field name will not find it.
   */
  @NonNull
  public final ImageView badgeImage;

  /**
   * Holds the view with ID footer_banner_arrow, the last one looked up. Its absence is reported
   * only if all four earlier children exist.
   */
  @NonNull
  public final ImageView photo;

  private IncludedFooterBinding(@NonNull FrameLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull Group bannerGroup, @NonNull TextView titleText, @NonNull ImageView badgeImage,
      @NonNull ImageView photo) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.bannerGroup = bannerGroup;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.photo = photo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes.included_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The chip group comes first. A footer without it fails before the banner views are checked,
      // and the message names footer_chip_group.
      id = ResourceIds.footer_chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }
      id = ResourceIds.footer_banner_group;
      Group bannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroup == null) {
        break missingId;
      }
      id = ResourceIds.footer_banner_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ResourceIds.footer_banner_close;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }
      id = ResourceIds.footer_banner_arrow;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }
      // The cast requires the layout root to stay a FrameLayout.
      return new IncludedFooterBinding((FrameLayout) rootView, chipGroup, bannerGroup, titleText, badgeImage,
          photo);
    }
    // id still holds the failed lookup. If only the close image is missing, for example, the
    // message names footer_banner_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
