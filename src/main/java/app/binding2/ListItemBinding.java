/*
 * Binds a list item layout: a ConstraintLayout root holding twenty-one child views, among them
 * icons, text labels, nested ConstraintLayout sections, plain divider views and a
 * MaterialCardView. The inflate overloads inflate the layout without attaching it, optionally add
 * it to a parent, and pass the root to bind. bind resolves every child by id in a fixed order and
 * builds the binding only when none is missing; otherwise it throws a NullPointerException that
 * names the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Constructed only from bind after all twenty-one lookups succeed, so every public field refers to
 * a non-null view found under the root.
 */
public final class ListItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView leadingIcon;

  public final ImageView trailingIcon;

  public final ConstraintLayout detailsLayout;

  public final TextView labelText;

  /**
   * Typed as plain View, so whatever class the layout uses for this id is accepted without a type
   * check.
   */
  public final View separatorView;

  public final ImageView photoImage;

  public final ConstraintLayout photoLayout;

  public final TextView captionText;

  public final ImageView statusIcon;

  public final ConstraintLayout statusLayout;

  public final View bottomDivider;

  public final TextView priceText;

  public final View topDivider;

  public final TextView amountText;

  public final ImageView previewImage;

  public final ConstraintLayout previewLayout;

  public final TextView previewLabel;

  public final View previewDivider;

  public final TextView previewDetail;

  public final MaterialCardView cardView;

  public final TextView footerText;

  /**
   * Arguments are positional and many share a type: five ConstraintLayout including root, seven
   * TextView, five ImageView and four View. Swapping two of the same type still compiles but binds
   * the wrong view, so this order must match the call at the end of bind.
   */
  private ListItemBinding(ConstraintLayout root, ImageView leadingIcon,
      ImageView trailingIcon, ConstraintLayout detailsLayout,
      TextView labelText, View separatorView, ImageView photoImage,
      ConstraintLayout photoLayout, TextView captionText,
      ImageView statusIcon, ConstraintLayout statusLayout,
      View bottomDivider, TextView priceText, View topDivider,
      TextView amountText, ImageView previewImage,
      ConstraintLayout previewLayout, TextView previewLabel,
      View previewDivider, TextView previewDetail,
      MaterialCardView cardView, TextView footerText) {
    this.root = root;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.detailsLayout = detailsLayout;
    this.labelText = labelText;
    this.separatorView = separatorView;
    this.photoImage = photoImage;
    this.photoLayout = photoLayout;
    this.captionText = captionText;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.bottomDivider = bottomDivider;
    this.priceText = priceText;
    this.topDivider = topDivider;
    this.amountText = amountText;
    this.previewImage = previewImage;
    this.previewLayout = previewLayout;
    this.previewLabel = previewLabel;
    this.previewDivider = previewDivider;
    this.previewDetail = previewDetail;
    this.cardView = cardView;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent means no layout params are generated for the root and nothing is attached, which
   * suits callers that add the view themselves.
   */
  public static ListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false returns the inflated root itself for bind to cast; parent, if given, only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.listItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemBinding bind(View view) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child. For
    // example, if only photoLayout is absent, the six lookups before it succeed and the seventh
    // breaks. The exception then reports listItemPhotoLayout without checking the remaining
    // fourteen.
    missingId: {
      id = ResourceIds.listItemLeadingIcon;
      // findChildViewById looks only beneath the root's direct children and returns null when
      // nothing matches; a match of another class throws a ClassCastException at this typed
      // assignment.
      ImageView leadingIcon = ViewBindings.findChildViewById(view, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.listItemTrailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(view, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ResourceIds.listItemDetailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(view, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.listItemLabelText;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.listItemSeparatorView;
      View separatorView = ViewBindings.findChildViewById(view, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ResourceIds.listItemPhotoImage;
      ImageView photoImage = ViewBindings.findChildViewById(view, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.listItemPhotoLayout;
      ConstraintLayout photoLayout = ViewBindings.findChildViewById(view, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = ResourceIds.listItemCaptionText;
      TextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.listItemStatusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(view, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ResourceIds.listItemStatusLayout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(view, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ResourceIds.listItemBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(view, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.listItemPriceText;
      TextView priceText = ViewBindings.findChildViewById(view, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.listItemTopDivider;
      View topDivider = ViewBindings.findChildViewById(view, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.listItemAmountText;
      TextView amountText = ViewBindings.findChildViewById(view, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.listItemPreviewImage;
      ImageView previewImage = ViewBindings.findChildViewById(view, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ResourceIds.listItemPreviewLayout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(view, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = ResourceIds.listItemPreviewLabel;
      TextView previewLabel = ViewBindings.findChildViewById(view, id);
      if (previewLabel == null) {
        break missingId;
      }

      id = ResourceIds.listItemPreviewDivider;
      View previewDivider = ViewBindings.findChildViewById(view, id);
      if (previewDivider == null) {
        break missingId;
      }

      id = ResourceIds.listItemPreviewDetail;
      TextView previewDetail = ViewBindings.findChildViewById(view, id);
      if (previewDetail == null) {
        break missingId;
      }

      id = ResourceIds.listItemCardView;
      // The card is typed as the Material Components class, so a plain CardView under this id
      // fails the typed assignment.
      MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.listItemFooterText;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a ConstraintLayout
      // throws a ClassCastException.
      return new ListItemBinding((ConstraintLayout) view, leadingIcon, trailingIcon, detailsLayout,
          labelText, separatorView, photoImage, photoLayout, captionText, statusIcon, statusLayout,
          bottomDivider, priceText, topDivider, amountText, previewImage, previewLayout,
          previewLabel, previewDivider, previewDetail, cardView, footerText);
    }
    // getResourceName converts the remembered id into its package:type/entry name for the error
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
