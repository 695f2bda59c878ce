/*
 * Binds the dual_panel layout, a ConstraintLayout root, to typed references for its dividers, body
 * views, action button and two nested rows. bind looks up each required ID in order. The
 * header_row and footer_row views are wrapped by CardItemBinding2.bind, so callers get those rows'
 * bindings rather than raw views. The first missing ID stops the walk and is reported by resource
 * name through a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class DualPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View topDivider;

  /**
   * Holds the binding returned for the header_row view rather than that view itself; footerRow
   * works the same way for footer_row.
   */
  @NonNull
  public final CardItemBinding2 headerRow;

  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardItemBinding2 footerRow;

  /**
   * Refers to the same object as root, because bind assigns rootView here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView footerText;

  private DualPanelBinding(@NonNull ConstraintLayout root, @NonNull View topDivider,
      @NonNull CardItemBinding2 headerRow, @NonNull ConstraintLayout bodyContainer,
      @NonNull TextView titleText, @NonNull ImageView thumbnailImage, @NonNull Button actionButton,
      @NonNull CardItemBinding2 footerRow, @NonNull ConstraintLayout footerContainer,
      @NonNull View bottomDivider, @NonNull TextView footerText) {
    this.root = root;
    this.topDivider = topDivider;
    this.headerRow = headerRow;
    this.bodyContainer = bodyContainer;
    this.titleText = titleText;
    this.thumbnailImage = thumbnailImage;
    this.actionButton = actionButton;
    this.footerRow = footerRow;
    this.footerContainer = footerContainer;
    this.bottomDivider = bottomDivider;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The inflater itself is always told not to attach.
    View root = inflater.inflate(LayoutRes.dual_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and the first absent ID ends the walk. If both top_divider
      // and footer_note are missing, only top_divider is named.
      id = ResourceIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // The row is wrapped as soon as it is found. The raw view variable is not passed on; only
      // the binding returned here reaches the constructor.
      CardItemBinding2 binding_headerRow = CardItemBinding2.bind(headerRow);

      id = ResourceIds.body_container;
      ConstraintLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = ResourceIds.panel_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ResourceIds.panel_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.footer_row;
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }
      CardItemBinding2 binding_footerRow = CardItemBinding2.bind(footerRow);

      // No lookup is made for footerContainer: the root itself is cast and used, and id is left
      // unchanged. A root that is not a ConstraintLayout fails at this cast with a
      // ClassCastException, before bottom_divider and footer_note are checked.
      ConstraintLayout footerContainer = (ConstraintLayout) rootView;

      id = ResourceIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.footer_note;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DualPanelBinding((ConstraintLayout) rootView, topDivider, binding_headerRow, bodyContainer, titleText, thumbnailImage, actionButton, binding_footerRow, footerContainer, bottomDivider, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
