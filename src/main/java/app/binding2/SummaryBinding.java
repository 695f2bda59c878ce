/*
 * Binds the summary layout, a LinearLayout root, to its header and summary containers, list
 * containers, label and amount texts, four item texts, and a promo row with icon and text. bind
 * walks nineteen IDs in a fixed order, stopping at the first absent one and throwing a
 * NullPointerException with its resource name. Only when every lookup succeeds does it build the
 * binding. One field, contentLayout, is not looked up at all but is the root itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class SummaryBinding implements ViewBinding {
  /**
   * Same instance as contentLayout once bound.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConstraintLayout headerContainer;

  /**
   * Looked up under the divider ID, so the field name and the ID differ.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout sectionList;

  @NonNull
  public final ConstraintLayout summaryContainer;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final LinearLayout itemsList;

  /**
   * Not a child: bind assigns the root view here, so contentLayout and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView itemOneText;

  @NonNull
  public final TextView itemTwoText;

  @NonNull
  public final TextView itemThreeText;

  @NonNull
  public final TextView itemFourText;

  @NonNull
  public final LinearLayout promoRow;

  @NonNull
  public final ImageView promoIcon;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalNote;

  /**
   * The constructor is private and is reached only from bind, after every lookup has succeeded.
   */
  private SummaryBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout headerContainer,
      @NonNull View separator, @NonNull LinearLayout sectionList,
      @NonNull ConstraintLayout summaryContainer, @NonNull TextView totalLabel,
      @NonNull TextView taxLabel, @NonNull TextView feeLabel, @NonNull LinearLayout itemsList,
      @NonNull LinearLayout contentLayout, @NonNull TextView itemOneText,
      @NonNull TextView itemTwoText, @NonNull TextView itemThreeText, @NonNull TextView itemFourText,
      @NonNull LinearLayout promoRow, @NonNull ImageView promoIcon, @NonNull TextView promoText,
      @NonNull TextView discountText, @NonNull TextView discountAmount,
      @NonNull TextView totalAmount, @NonNull TextView totalNote) {
    this.root = root;
    this.headerContainer = headerContainer;
    this.separator = separator;
    this.sectionList = sectionList;
    this.summaryContainer = summaryContainer;
    this.totalLabel = totalLabel;
    this.taxLabel = taxLabel;
    this.feeLabel = feeLabel;
    this.itemsList = itemsList;
    this.contentLayout = contentLayout;
    this.itemOneText = itemOneText;
    this.itemTwoText = itemTwoText;
    this.itemThreeText = itemThreeText;
    this.itemFourText = itemFourText;
    this.promoRow = promoRow;
    this.promoIcon = promoIcon;
    this.promoText = promoText;
    this.discountText = discountText;
    this.discountAmount = discountAmount;
    this.totalAmount = totalAmount;
    this.totalNote = totalNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches. Attachment is the
    // explicit addView below, which calls through parent and so needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and the first failure wins. With both tax_label and promo_icon
      // absent, the walk breaks at tax_label and only that name appears in the message.
      id = ResourceIds.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.section_list;
      LinearLayout sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = ResourceIds.summary_container;
      ConstraintLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = ResourceIds.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = ResourceIds.tax_label;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = ResourceIds.fee_label;
      TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }

      id = ResourceIds.items_list;
      LinearLayout itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // The root is taken as contentLayout without any lookup, so id keeps items_list until the
      // next assignment. A root that is not a LinearLayout fails here with a ClassCastException,
      // before the item text lookups run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The four item texts are separate required IDs, so a layout with fewer of them fails
      // binding at the first one missing.
      id = ResourceIds.item_one_text;
      TextView itemOneText = ViewBindings.findChildViewById(rootView, id);
      if (itemOneText == null) {
        break missingId;
      }

      id = ResourceIds.item_two_text;
      TextView itemTwoText = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoText == null) {
        break missingId;
      }

      id = ResourceIds.item_three_text;
      TextView itemThreeText = ViewBindings.findChildViewById(rootView, id);
      if (itemThreeText == null) {
        break missingId;
      }

      id = ResourceIds.item_four_text;
      TextView itemFourText = ViewBindings.findChildViewById(rootView, id);
      if (itemFourText == null) {
        break missingId;
      }

      // promo_row, promo_icon and promo_text are checked as three separate IDs. The binding
      // therefore needs all three present under the root, however they are nested.
      id = ResourceIds.promo_row;
      LinearLayout promoRow = ViewBindings.findChildViewById(rootView, id);
      if (promoRow == null) {
        break missingId;
      }

      id = ResourceIds.promo_icon;
      ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoIcon == null) {
        break missingId;
      }

      id = ResourceIds.promo_text;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = ResourceIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ResourceIds.discount_amount;
      TextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      // total_amount and total_note are the last two checks. A missing total_note is reported only
      // when all eighteen earlier views were found.
      id = ResourceIds.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = ResourceIds.total_note;
      TextView totalNote = ViewBindings.findChildViewById(rootView, id);
      if (totalNote == null) {
        break missingId;
      }

      // The root is cast a second time here. The earlier cast for contentLayout has already
      // succeeded by this point, so this one cannot fail.
      return new SummaryBinding((LinearLayout) rootView, headerContainer, separator, sectionList, summaryContainer, totalLabel, taxLabel, feeLabel, itemsList, contentLayout, itemOneText, itemTwoText, itemThreeText, itemFourText, promoRow, promoIcon, promoText, discountText, discountAmount, totalAmount, totalNote);
    }
    // Reached only through a break, with id holding the last ID assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
