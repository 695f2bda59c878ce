/*
 * Binds the parking detail layout, whose LinearLayout root holds buttons, a list, barriers, a
 * group, images, texts, a spacer, a divider and an included row. inflate loads the parking_detail
 * layout and defers to bind, which looks up twenty-one ids in a fixed order. The included row is
 * not kept as a raw view; it is passed to ToolbarBinding.bind, so callers reach its contents
 * through a nested binding. Any missing id ends bind with a NullPointerException naming the first
 * one not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ParkingDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ComponentButton actionButton;

  public final RecyclerView itemsList;

  public final Space spacer;

  /**
   * Barrier is a ConstraintLayout helper that positions constrained views against the edge of the
   * views it references; it draws nothing itself.
   */
  public final Barrier topBarrier;

  public final Barrier middleBarrier;

  public final Barrier bottomBarrier;

  /**
   * Holds the nested binding produced by ToolbarBinding.bind for the included row, not the
   * included view itself; that view is reached through the nested binding's root.
   */
  public final ToolbarBinding includedRow;

  /**
   * Group is a ConstraintLayout helper: setting its visibility applies to every view it
   * references.
   */
  public final Group contentGroup;

  public final ImageView iconImage;

  public final ImageView chevronImage;

  public final TextView headingText;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView footnoteText;

  public final TextView priceText;

  public final TextView totalText;

  public final TextView hintText;

  public final TextView disclaimerText;

  public final View dividerView;

  public final ComponentButton primaryButton;

  public final ComponentButton secondaryButton;

  /**
   * Twenty-two parameters, many of them TextView or ComponentButton, follow the lookup order in
   * bind rather than the field order. Swapping two of the same type still compiles but binds the
   * wrong views.
   */
  private ParkingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ComponentButton actionButton, @NonNull Barrier topBarrier,
      @NonNull Barrier middleBarrier, @NonNull Barrier bottomBarrier, @NonNull ImageView iconImage,
      @NonNull View dividerView, @NonNull ImageView chevronImage,
      @NonNull ComponentButton primaryButton, @NonNull ComponentButton secondaryButton,
      @NonNull Group contentGroup, @NonNull TextView headingText, @NonNull RecyclerView itemsList,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView priceText,
      @NonNull TextView totalText, @NonNull Space spacer, @NonNull TextView hintText,
      @NonNull ToolbarBinding includedRow, @NonNull TextView footnoteText,
      @NonNull TextView disclaimerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topBarrier = topBarrier;
    this.middleBarrier = middleBarrier;
    this.bottomBarrier = bottomBarrier;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.chevronImage = chevronImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentGroup = contentGroup;
    this.headingText = headingText;
    this.itemsList = itemsList;
    this.labelText = labelText;
    this.valueText = valueText;
    this.priceText = priceText;
    this.totalText = totalText;
    this.spacer = spacer;
    this.hintText = hintText;
    this.includedRow = includedRow;
    this.footnoteText = footnoteText;
    this.disclaimerText = disclaimerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are taken from a container; the caller supplies them when
    // adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below so that bind always
    // receives the LinearLayout root, never the parent.
    View root = inflater.inflate(LayoutRes.parking_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.action_button;
      // action_button is checked first; with several ids missing, the error always names the
      // earliest in this sequence.
      ComponentButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = ResourceIds.middle_barrier;
      Barrier middleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (middleBarrier == null) {
        break missingId;
      }

      id = ResourceIds.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = ResourceIds.detail_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.chevron_image;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = ResourceIds.detail_primary_button;
      ComponentButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.detail_secondary_button;
      ComponentButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.content_group;
      // The Group is fetched like any other child, so it too must carry this exact id in the
      // layout.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.heading_text;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = ResourceIds.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ResourceIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.spacer;
      // Space only takes up room and draws nothing, yet it is still required: its absence fails
      // bind like any other child.
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      // hintText reads the caption_text id, the same id other bindings here use for their own
      // text.
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.included_row;
      // The included row is fetched as a plain View because only its children matter here; its own
      // type is not checked.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // Resolves the included row's children through ToolbarBinding. If this call throws, the
      // footnote and disclaimer lookups below are never reached, so its error takes precedence
      // over theirs.
      ToolbarBinding binding_includedRow = ToolbarBinding.bind(includedRow);

      id = ResourceIds.footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ResourceIds.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed; a root of another type raises
      // ClassCastException here rather than the missing-view error.
      return new ParkingDetailBinding((LinearLayout) rootView, actionButton, topBarrier,
          middleBarrier, bottomBarrier, iconImage, dividerView, chevronImage, primaryButton,
          secondaryButton, contentGroup, headingText, itemsList, labelText, valueText, priceText,
          totalText, spacer, hintText, binding_includedRow, footnoteText, disclaimerText);
    }
    // id is the last one assigned before the break, so the message names exactly the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
