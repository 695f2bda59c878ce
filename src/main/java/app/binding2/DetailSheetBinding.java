/*
 * Binds the twenty-five required children of the detail sheet layout to typed fields. These
 * include four RecyclerViews, a CardView, a Guideline and a CustomFontTextView. inflate builds the
 * view tree and passes its root to bind. bind looks up every child by id in a fixed order, and
 * either builds the binding or throws naming the first missing id. The constructor stores the
 * references, and getRoot returns the ConstraintLayout root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.android.widget.CustomFontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailSheetBinding implements ViewBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout amenityLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout chipLayout;

  /**
   * This is a ConstraintLayout nested under the root, separate from the root that getRoot returns.
   * footerLayout is another such nested layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  /**
   * This is one of four lists, each bound by its own id. Nothing here sets an adapter or layout
   * manager on them, so callers configure the lists after binding.
   */
  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final RecyclerView fourthList;

  /**
   * The Guideline is a ConstraintLayout helper, but it is still a required child. Removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /**
   * The lookup result is cast to CustomFontTextView, so a plain TextView carrying this id would
   * fail with ClassCastException instead of being accepted.
   */
  @NonNull
  public final CustomFontTextView customText;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  private final ConstraintLayout root;

  /**
   * Arguments are passed by position, and many share a type, such as the four TextView labels or
   * the four RecyclerViews. Swapping two of them compiles and silently binds the wrong view to a
   * field.
   */
  private DetailSheetBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton,
      @NonNull LinearLayout amenityLayout, @NonNull CardView cardView, @NonNull ImageView cardImage,
      @NonNull LinearLayout chipLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descriptionText, @NonNull RecyclerView firstList,
      @NonNull ConstraintLayout footerLayout, @NonNull RecyclerView fourthList,
      @NonNull Guideline guideline, @NonNull ImageView heroImage,
      @NonNull LinearLayout headerLayout, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull CustomFontTextView customText,
      @NonNull RelativeLayout overlayLayout, @NonNull TextView priceText,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView secondList,
      @NonNull RecyclerView thirdList, @NonNull TextView titleText,
      @NonNull LinearLayout topLayout) {
    // The constructor only stores references. Their non-null state is established by bind before
    // it calls this constructor.
    this.root = root;
    this.actionButton = actionButton;
    this.amenityLayout = amenityLayout;
    this.cardView = cardView;
    this.cardImage = cardImage;
    this.chipLayout = chipLayout;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.firstList = firstList;
    this.footerLayout = footerLayout;
    this.fourthList = fourthList;
    this.guideline = guideline;
    this.heroImage = heroImage;
    this.headerLayout = headerLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.customText = customText;
    this.overlayLayout = overlayLayout;
    this.priceText = priceText;
    this.bottomLayout = bottomLayout;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.titleText = titleText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the root receives layout params from parent, and
    // attaching is done only by the explicit addView below.
    View root = inflater.inflate(LayoutRes.detail_sheet, parent, false);
    // When attachToParent is true, addView is called on parent directly, so parent must not be
    // null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child so its id can be reported.
    int id;
    // A failed lookup breaks out with id still holding that lookup's id. For example, if the
    // header, content, footer and overlay layouts are found but the guideline is not, the block
    // exits with id equal to detail_guideline, and that name is reported.
    missingId: {
      id = ResourceIds.detail_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.detail_top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = ResourceIds.detail_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detail_chip_layout;
      LinearLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = ResourceIds.detail_second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = ResourceIds.detail_third_list;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = ResourceIds.detail_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.detail_fourth_list;
      RecyclerView fourthList = ViewBindings.findChildViewById(rootView, id);
      if (fourthList == null) {
        break missingId;
      }

      id = ResourceIds.detail_amenity_layout;
      LinearLayout amenityLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenityLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The card and its image are looked up separately, each under rootView and not under
      // cardView. bind therefore succeeds as long as both ids exist anywhere in the tree.
      id = ResourceIds.detail_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.detail_card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // The four labels are checked one after another, so the first absent one is the one
      // reported. Later labels are not examined.
      id = ResourceIds.detail_label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.detail_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.detail_label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ResourceIds.detail_label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ResourceIds.detail_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.detail_custom_text;
      CustomFontTextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      // This is reached only when all twenty-five lookups returned views. The root must be a
      // ConstraintLayout for the cast to succeed.
      return new DetailSheetBinding((ConstraintLayout) rootView, actionButton, amenityLayout,
          cardView, cardImage, chipLayout, contentLayout, descriptionText, firstList, footerLayout,
          fourthList, guideline, heroImage, headerLayout, label1, label2, label3, label4,
          customText, overlayLayout, priceText, bottomLayout, secondList, thirdList, titleText,
          topLayout);
    }
    // The id from the failed lookup is turned into its resource name, so the message identifies
    // the exact child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
