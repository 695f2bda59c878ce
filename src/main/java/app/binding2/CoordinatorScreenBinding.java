/*
 * Gives typed access to the views of the coordinator_screen layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the tree and pass its root to bind. bind
 * resolves each child by ID in the same order as the fields, casts the root itself to obtain
 * coordinator, and wraps the highlight_section subtree in a SwitchRowGroupBinding before calling
 * the private constructor. Several lookup variables are renamed on the way to their fields, so a
 * field name does not always match its resource ID. If any child is absent, bind throws a
 * NullPointerException naming the first absent ID, and no binding is created.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * The constructor is private, so every instance comes from bind with all public fields filled.
 */
public final class CoordinatorScreenBinding implements ViewBinding {
  /**
   * Set to the same object as coordinator, because bind passes its cast root for both constructor
   * arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView bodyDetailText;

  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Not found by ID. bind obtains it by casting the root, so it and getRoot() return one and the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Built by SwitchRowGroupBinding.bind from the view under the coordinator_highlight_section ID.
   * The constructor receives it as highlightSection.
   */
  @NonNull
  public final SwitchRowGroupBinding creditCardsCreditWrapper;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout sectionLayout;

  @NonNull
  public final ImageView drawerHandle;

  @NonNull
  public final TextView sectionTitleText;

  @NonNull
  public final TextView progressText;

  /**
   * Filled from the coordinator_empty_text lookup, passed to the constructor as emptyText.
   */
  @NonNull
  public final TextView creditCardsEmpty;

  /**
   * Filled from the coordinator_done_button lookup, passed to the constructor as doneButton.
   */
  @NonNull
  public final Button creditCardsDone;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final View headlineDivider;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final View heroBackground;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView infoTitleText;

  @NonNull
  public final TextView labelText;

  /**
   * Filled from the coordinator_item_list lookup, passed to the constructor as itemList.
   */
  @NonNull
  public final RecyclerView creditCardsList;

  @NonNull
  public final View itemListDivider;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final NestedScrollView bodyScroll;

  @NonNull
  public final View valueDivider;

  /**
   * A ConstraintLayout Group helper found by ID like any other child. Its declared type is the
   * class that the lookup result is cast to.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View valueBackground;

  /**
   * The IDs for this field and those after it come from ResourceIds constants without the
   * coordinator_ prefix, yet they are still searched for under this layout's root.
   */
  @NonNull
  public final TextView onboardingHeader;

  @NonNull
  public final TextView onboardingSubtitle;

  @NonNull
  public final TextView creditCardsTitle;

  @NonNull
  public final Button creditCardsAdd;

  @NonNull
  public final Button creditCardsContinue;

  @NonNull
  public final Button creditCardsNew;

  @NonNull
  public final TextView creditCardsAddCardLink;

  @NonNull
  public final LinearLayout onboardingFooter;

  @NonNull
  public final TextView explainerMessage;

  @NonNull
  public final TextView businessExplainerMessage;

  @NonNull
  public final ConstraintLayout creditCardSettingsPersonal;

  @NonNull
  public final ConstraintLayout creditCardSettingsBusiness;

  @NonNull
  public final LinearLayout creditCardSettingsProfiles;

  /**
   * Parameter names differ from field names in four places: highlightSection, emptyText,
   * doneButton and itemList. Because bind passes arguments by position, inserting or reordering a
   * parameter must keep bind's argument list in step, or views land in the wrong fields wherever
   * the types happen to match.
   */
  private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button actionButton,
      @NonNull View anchorView, @NonNull ImageView badgeImage,
      @NonNull ConstraintLayout badgeLayout, @NonNull TextView bodyText,
      @NonNull TextView bodyDetailText, @NonNull ConstraintLayout bodyLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull SwitchRowGroupBinding highlightSection,
      @NonNull Button cancelButton, @NonNull ConstraintLayout sectionLayout,
      @NonNull ImageView drawerHandle, @NonNull TextView sectionTitleText,
      @NonNull TextView progressText, @NonNull TextView emptyText, @NonNull Button doneButton,
      @NonNull TextView footnoteText, @NonNull View headlineDivider,
      @NonNull TextView headlineText, @NonNull View heroBackground, @NonNull ImageView heroImage,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView infoTitleText,
      @NonNull TextView labelText, @NonNull RecyclerView itemList, @NonNull View itemListDivider,
      @NonNull Button submitButton, @NonNull NestedScrollView bodyScroll,
      @NonNull View valueDivider, @NonNull Group group, @NonNull TextView valueText,
      @NonNull View valueBackground, @NonNull TextView onboardingHeader, @NonNull TextView
      onboardingSubtitle, @NonNull TextView creditCardsTitle, @NonNull Button creditCardsAdd,
      @NonNull Button creditCardsContinue, @NonNull Button creditCardsNew, @NonNull TextView
      creditCardsAddCardLink, @NonNull LinearLayout onboardingFooter, @NonNull TextView
      explainerMessage, @NonNull TextView businessExplainerMessage, @NonNull ConstraintLayout
      creditCardSettingsPersonal, @NonNull ConstraintLayout creditCardSettingsBusiness,
      @NonNull LinearLayout creditCardSettingsProfiles) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.anchorView = anchorView;
    this.badgeImage = badgeImage;
    this.badgeLayout = badgeLayout;
    this.bodyText = bodyText;
    this.bodyDetailText = bodyDetailText;
    this.bodyLayout = bodyLayout;
    this.coordinator = coordinator;
    // The only nested binding among the fields. Views inside that subtree are reached through this
    // object.
    this.creditCardsCreditWrapper = highlightSection;
    this.cancelButton = cancelButton;
    this.sectionLayout = sectionLayout;
    this.drawerHandle = drawerHandle;
    this.sectionTitleText = sectionTitleText;
    this.progressText = progressText;
    this.creditCardsEmpty = emptyText;
    this.creditCardsDone = doneButton;
    this.footnoteText = footnoteText;
    this.headlineDivider = headlineDivider;
    this.headlineText = headlineText;
    this.heroBackground = heroBackground;
    this.heroImage = heroImage;
    this.infoLayout = infoLayout;
    this.infoTitleText = infoTitleText;
    this.labelText = labelText;
    this.creditCardsList = itemList;
    this.itemListDivider = itemListDivider;
    this.submitButton = submitButton;
    this.bodyScroll = bodyScroll;
    this.valueDivider = valueDivider;
    this.group = group;
    this.valueText = valueText;
    this.valueBackground = valueBackground;
    this.onboardingHeader = onboardingHeader;
    this.onboardingSubtitle = onboardingSubtitle;
    this.creditCardsTitle = creditCardsTitle;
    this.creditCardsAdd = creditCardsAdd;
    this.creditCardsContinue = creditCardsContinue;
    this.creditCardsNew = creditCardsNew;
    this.creditCardsAddCardLink = creditCardsAddCardLink;
    this.onboardingFooter = onboardingFooter;
    this.explainerMessage = explainerMessage;
    this.businessExplainerMessage = businessExplainerMessage;
    this.creditCardSettingsPersonal = creditCardSettingsPersonal;
    this.creditCardSettingsBusiness = creditCardSettingsBusiness;
    this.creditCardSettingsProfiles = creditCardSettingsProfiles;
  }

  /**
   * Returns the CoordinatorLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root has no container layout params and is not
   * in any hierarchy until the caller adds it.
   */
  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the CoordinatorLayout root itself. A
    // non-null parent is used only to create layout params for it.
    View root = inflater.inflate(LayoutRes.coordinator_screen, parent, false);
    // The root is added by hand before bind runs, so a caller passing true gets a binding whose
    // root is already inside parent. This branch requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every public field except coordinator comes from a child lookup; coordinator comes from the
   * root cast. The lookups run in field order and stop at the first failure.
   */
  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out with id holding that lookup's ID. Reaching the code after the
    // block is the only way to get there without a return. Example: if every view through
    // bodyLayout is present but nothing carries coordinator_highlight_section, id equals that
    // constant when the exception is built.
    missingId: {
      id = ResourceIds.coordinator_action_button;
      // The generic lookup result is cast to Button on assignment. A view of another class under
      // this ID throws ClassCastException instead of taking the missing-view path.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_anchor_view;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_badge_layout;
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_body_detail_text;
      TextView bodyDetailText = ViewBindings.findChildViewById(rootView, id);
      if (bodyDetailText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The lookup searches below the root, so the root is taken by a direct cast. The cast sits
      // after the first seven lookups. A missing view among those seven still yields the
      // NullPointerException. A root that is not a CoordinatorLayout, with those seven present,
      // fails here with ClassCastException before any later ID is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.coordinator_highlight_section;
      // Looked up as a plain View, since only its subtree matters: it is handed straight to the
      // nested binding below.
      View highlightSection = ViewBindings.findChildViewById(rootView, id);
      if (highlightSection == null) {
        break missingId;
      }
      // Runs the nested bind immediately. Whatever SwitchRowGroupBinding.bind throws propagates
      // out of this method, and the remaining lookups never run.
      SwitchRowGroupBinding binding_highlightSection = SwitchRowGroupBinding.bind(highlightSection);

      id = ResourceIds.coordinator_cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_section_layout;
      ConstraintLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_drawer_handle;
      ImageView drawerHandle = ViewBindings.findChildViewById(rootView, id);
      if (drawerHandle == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_section_title_text;
      TextView sectionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The local is named emptyText, but the constructor stores it in creditCardsEmpty.
      id = ResourceIds.coordinator_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_headline_divider;
      View headlineDivider = ViewBindings.findChildViewById(rootView, id);
      if (headlineDivider == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_hero_background;
      View heroBackground = ViewBindings.findChildViewById(rootView, id);
      if (heroBackground == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_info_title_text;
      TextView infoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The local is named itemList, but the constructor stores it in creditCardsList.
      id = ResourceIds.coordinator_item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_item_list_divider;
      View itemListDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemListDivider == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_body_scroll;
      NestedScrollView bodyScroll = ViewBindings.findChildViewById(rootView, id);
      if (bodyScroll == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_value_divider;
      View valueDivider = ViewBindings.findChildViewById(rootView, id);
      if (valueDivider == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.coordinator_value_background;
      View valueBackground = ViewBindings.findChildViewById(rootView, id);
      if (valueBackground == null) {
        break missingId;
      }

      // From here on the constants carry no coordinator_ prefix. The lookup is still scoped to
      // rootView, so these IDs must exist inside this layout's tree.
      id = ResourceIds.onboarding_header;
      TextView onboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingHeader == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_subtitle;
      TextView onboardingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_title;
      TextView creditCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsTitle == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_add;
      Button creditCardsAdd = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsAdd == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_continue;
      Button creditCardsContinue = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsContinue == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_new;
      Button creditCardsNew = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsNew == null) {
        break missingId;
      }

      id = ResourceIds.credit_cards_add_card_link;
      TextView creditCardsAddCardLink = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsAddCardLink == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_footer;
      LinearLayout onboardingFooter = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFooter == null) {
        break missingId;
      }

      id = ResourceIds.explainer_message;
      TextView explainerMessage = ViewBindings.findChildViewById(rootView, id);
      if (explainerMessage == null) {
        break missingId;
      }

      id = ResourceIds.business_explainer_message;
      TextView businessExplainerMessage = ViewBindings.findChildViewById(rootView, id);
      if (businessExplainerMessage == null) {
        break missingId;
      }

      id = ResourceIds.credit_card_settings_personal;
      ConstraintLayout creditCardSettingsPersonal = ViewBindings.findChildViewById(rootView, id);
      if (creditCardSettingsPersonal == null) {
        break missingId;
      }

      id = ResourceIds.credit_card_settings_business;
      ConstraintLayout creditCardSettingsBusiness = ViewBindings.findChildViewById(rootView, id);
      if (creditCardSettingsBusiness == null) {
        break missingId;
      }

      id = ResourceIds.credit_card_settings_profiles;
      LinearLayout creditCardSettingsProfiles = ViewBindings.findChildViewById(rootView, id);
      if (creditCardSettingsProfiles == null) {
        break missingId;
      }

      // Passes coordinator twice, once as the root and once as the field of the same name. The
      // arguments follow the constructor's parameter order exactly.
      return new CoordinatorScreenBinding(coordinator, actionButton, anchorView, badgeImage,
          badgeLayout, bodyText, bodyDetailText, bodyLayout, coordinator,
          binding_highlightSection, cancelButton, sectionLayout, drawerHandle, sectionTitleText,
          progressText, emptyText, doneButton, footnoteText, headlineDivider, headlineText,
          heroBackground, heroImage, infoLayout, infoTitleText, labelText, itemList,
          itemListDivider, submitButton, bodyScroll, valueDivider, group, valueText,
          valueBackground, onboardingHeader, onboardingSubtitle, creditCardsTitle,
          creditCardsAdd, creditCardsContinue, creditCardsNew, creditCardsAddCardLink,
          onboardingFooter, explainerMessage, businessExplainerMessage,
          creditCardSettingsPersonal, creditCardSettingsBusiness,
          creditCardSettingsProfiles);
    }
    // getResourceName maps the failing ID to its package:type/entry form, so the message shows the
    // resource name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
