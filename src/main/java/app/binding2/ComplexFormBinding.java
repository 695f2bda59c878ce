/*
 * Binds the complex_form layout to 26 typed references, one of which is a nested ToolbarBinding,
 * so screen code can reach the inputs, status icons, upload views and buttons directly. inflate
 * builds the tree and hands the root to bind. bind looks up all 26 IDs in a fixed order that
 * differs from the field order, and stops at the first missing one with a NullPointerException
 * naming it. Only then does bind cast the root to ConstraintLayout and call the constructor.
 * Adding a view means adding a field, a constructor parameter, a lookup and a matching argument at
 * the right position.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixlelix.android.widget.RoundedCornerLayout;
import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.IxleLixImageUploadView;
import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ComplexFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final RoundedCornerLayout appBarRoundedCornerLayout;

  /**
   * This is a ConstraintLayout helper that refers to other views by ID. It is still found and
   * stored like any other child, and it must be present.
   */
  @NonNull
  public final Group contactOptionsGroup;

  @NonNull
  public final TextView contactReservationLocationHeader;

  @NonNull
  public final TextView contactReservationNumberHeader;

  @NonNull
  public final TextView contactReservationTimeHeader;

  /**
   * This field and inputMobileNumberField have the same type but distinct IDs. Both must be
   * present.
   */
  @NonNull
  public final IxleLixInputField displayMobileNumberInputField;

  /**
   * This is a nested binding built from the view with the toolbar ID. The toolbar's own children
   * are reached through it, not through this class.
   */
  @NonNull
  public final ToolbarBinding includeSpaceToolbar;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final IxleLixInputField inputMobileNumberField;

  /**
   * The three status icons here and the three check icons below each have their own ID, and all
   * six must exist. Because they share the ImageView type, a wrong ID still binds without error.
   */
  @NonNull
  public final ImageView ivContactReservationLocationStatus;

  @NonNull
  public final ImageView ivContactReservationNumberStatus;

  @NonNull
  public final ImageView ivContactReservationTimeStatus;

  @NonNull
  public final ImageView ivLocationCheck;

  @NonNull
  public final ImageView ivNumberCheck;

  @NonNull
  public final ImageView ivSpaceImage;

  @NonNull
  public final ImageView ivTimeCheck;

  @NonNull
  public final TextView locationDetailTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final ComponentButton saveButton;

  /**
   * There are four upload views, each with its own numbered ID, and the field suffix matches the
   * ID suffix. A missing one fails the whole bind.
   */
  @NonNull
  public final IxleLixImageUploadView spaceMediaUpload;

  @NonNull
  public final IxleLixImageUploadView spaceMediaUpload2;

  @NonNull
  public final IxleLixImageUploadView spaceMediaUpload3;

  @NonNull
  public final IxleLixImageUploadView spaceMediaUpload4;

  /**
   * The summary card is looked up like any other child. Its own inner views are not bound here.
   */
  @NonNull
  public final MaterialCardView spaceSummaryCard;

  @NonNull
  public final TextView timeHeaderTextView;

  /**
   * The parameters follow the field declaration order, not the order in which bind looks up views.
   * Many neighbouring parameters share a type, such as the ImageViews, TextViews and upload views.
   * A swapped argument therefore still compiles but puts a view into the wrong field.
   */
  private ComplexFormBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout actionButtonsContainer,
      @NonNull RoundedCornerLayout appBarRoundedCornerLayout,
      @NonNull Group contactOptionsGroup, @NonNull TextView contactReservationLocationHeader,
      @NonNull TextView contactReservationNumberHeader,
      @NonNull TextView contactReservationTimeHeader,
      @NonNull IxleLixInputField displayMobileNumberInputField,
      @NonNull ToolbarBinding includeSpaceToolbar, @NonNull TextView infoTextView,
      @NonNull IxleLixInputField inputMobileNumberField,
      @NonNull ImageView ivContactReservationLocationStatus,
      @NonNull ImageView ivContactReservationNumberStatus,
      @NonNull ImageView ivContactReservationTimeStatus, @NonNull ImageView ivLocationCheck,
      @NonNull ImageView ivNumberCheck, @NonNull ImageView ivSpaceImage,
      @NonNull ImageView ivTimeCheck, @NonNull TextView locationDetailTextView,
      @NonNull TextView locationTextView,
      @NonNull ComponentButton saveButton, @NonNull IxleLixImageUploadView spaceMediaUpload,
      @NonNull IxleLixImageUploadView spaceMediaUpload2,
      @NonNull IxleLixImageUploadView spaceMediaUpload3,
      @NonNull IxleLixImageUploadView spaceMediaUpload4,
      @NonNull MaterialCardView spaceSummaryCard, @NonNull TextView timeHeaderTextView) {
    this.rootView = root;
    this.actionButtonsContainer = actionButtonsContainer;
    this.appBarRoundedCornerLayout = appBarRoundedCornerLayout;
    this.contactOptionsGroup = contactOptionsGroup;
    this.contactReservationLocationHeader = contactReservationLocationHeader;
    this.contactReservationNumberHeader = contactReservationNumberHeader;
    this.contactReservationTimeHeader = contactReservationTimeHeader;
    this.displayMobileNumberInputField = displayMobileNumberInputField;
    this.includeSpaceToolbar = includeSpaceToolbar;
    this.infoTextView = infoTextView;
    this.inputMobileNumberField = inputMobileNumberField;
    this.ivContactReservationLocationStatus = ivContactReservationLocationStatus;
    this.ivContactReservationNumberStatus = ivContactReservationNumberStatus;
    this.ivContactReservationTimeStatus = ivContactReservationTimeStatus;
    this.ivLocationCheck = ivLocationCheck;
    this.ivNumberCheck = ivNumberCheck;
    this.ivSpaceImage = ivSpaceImage;
    this.ivTimeCheck = ivTimeCheck;
    this.locationDetailTextView = locationDetailTextView;
    this.locationTextView = locationTextView;
    this.saveButton = saveButton;
    this.spaceMediaUpload = spaceMediaUpload;
    this.spaceMediaUpload2 = spaceMediaUpload2;
    this.spaceMediaUpload3 = spaceMediaUpload3;
    this.spaceMediaUpload4 = spaceMediaUpload4;
    this.spaceSummaryCard = spaceSummaryCard;
    this.timeHeaderTextView = timeHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplexFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplexFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent is used only for layout params, and
    // attaching, if requested, is done by hand below.
    View root = inflater.inflate(LayoutRes.complex_form, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplexFormBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.display_mobile_number_input_field;
    // This is the first lookup. If this field is absent, the exception names
    // display_mobile_number_input_field, whatever else is also missing.
    IxleLixInputField displayMobileNumberInputField = ViewBindings.findChildViewById(rootView, id);
    if (displayMobileNumberInputField != null) {
      id = ResourceIds.input_mobile_number_field;
      IxleLixInputField inputMobileNumberField = ViewBindings.findChildViewById(rootView, id);
      if (inputMobileNumberField != null) {
        id = ResourceIds.contact_options_group;
        // The group is found through the same child lookup as ordinary views, so its ID must be in
        // the inflated tree.
        Group contactOptionsGroup = ViewBindings.findChildViewById(rootView, id);
        if (contactOptionsGroup != null) {
          id = ResourceIds.iv_space_image;
          ImageView ivSpaceImage = ViewBindings.findChildViewById(rootView, id);
          if (ivSpaceImage != null) {
            id = ResourceIds.iv_contact_reservation_number_status;
            // The order of lookups sets which ID the error reports. Only the first missing one in
            // this sequence is ever named.
            ImageView ivContactReservationNumberStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivContactReservationNumberStatus != null) {
              id = ResourceIds.space_media_upload;
              // The four upload views are checked in numeric order. For example, with upload2 and
              // upload4 both absent, the error names space_media_upload2 and upload4 is never
              // checked.
              IxleLixImageUploadView spaceMediaUpload = ViewBindings.findChildViewById(rootView, id);
              if (spaceMediaUpload != null) {
                id = ResourceIds.space_media_upload2;
                IxleLixImageUploadView spaceMediaUpload2 = ViewBindings.findChildViewById(rootView, id);
                if (spaceMediaUpload2 != null) {
                  id = ResourceIds.space_media_upload3;
                  IxleLixImageUploadView spaceMediaUpload3 = ViewBindings.findChildViewById(rootView, id);
                  if (spaceMediaUpload3 != null) {
                    id = ResourceIds.space_media_upload4;
                    IxleLixImageUploadView spaceMediaUpload4 = ViewBindings.findChildViewById(rootView, id);
                    if (spaceMediaUpload4 != null) {
                      id = ResourceIds.iv_number_check;
                      ImageView ivNumberCheck = ViewBindings.findChildViewById(rootView, id);
                      if (ivNumberCheck != null) {
                        id = ResourceIds.iv_time_check;
                        ImageView ivTimeCheck = ViewBindings.findChildViewById(rootView, id);
                        if (ivTimeCheck != null) {
                          id = ResourceIds.iv_location_check;
                          ImageView ivLocationCheck = ViewBindings.findChildViewById(rootView, id);
                          if (ivLocationCheck != null) {
                            id = ResourceIds.iv_contact_reservation_time_status;
                            ImageView ivContactReservationTimeStatus = ViewBindings.findChildViewById(rootView, id);
                            if (ivContactReservationTimeStatus != null) {
                              id = ResourceIds.iv_contact_reservation_location_status;
                              ImageView ivContactReservationLocationStatus = ViewBindings.findChildViewById(rootView, id);
                              if (ivContactReservationLocationStatus != null) {
                                id = ResourceIds.action_buttons_container;
                                LinearLayout actionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
                                if (actionButtonsContainer != null) {
                                  id = ResourceIds.app_bar_rounded_corner_layout;
                                  // Each result is cast to its declared type on assignment. A view
                                  // with this ID but another class fails with a
                                  // ClassCastException, not a NullPointerException.
                                  RoundedCornerLayout appBarRoundedCornerLayout = ViewBindings.findChildViewById(rootView, id);
                                  if (appBarRoundedCornerLayout != null) {
                                    id = ResourceIds.save_button;
                                    ComponentButton saveButton = ViewBindings.findChildViewById(rootView, id);
                                    if (saveButton != null) {
                                      id = ResourceIds.space_summary_card;
                                      MaterialCardView spaceSummaryCard = ViewBindings.findChildViewById(rootView, id);
                                      if (spaceSummaryCard != null) {
                                        id = ResourceIds.toolbar;
                                        // This is held as a plain View because it is only passed
                                        // on to ToolbarBinding.bind and is not stored itself.
                                        View includeSpaceToolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (includeSpaceToolbar != null) {
                                          // This runs before the remaining seven lookups. An
                                          // exception from ToolbarBinding.bind propagates out of
                                          // this method, and the later IDs are never checked.
                                          ToolbarBinding binding_includeSpaceToolbar = ToolbarBinding.bind(includeSpaceToolbar);
                                          id = ResourceIds.time_header_text_view;
                                          // The remaining lookups are all TextViews. Their order
                                          // matches neither the constructor nor the field
                                          // declarations.
                                          TextView timeHeaderTextView = ViewBindings.findChildViewById(rootView, id);
                                          if (timeHeaderTextView != null) {
                                            id = ResourceIds.contact_reservation_number_header;
                                            TextView contactReservationNumberHeader = ViewBindings.findChildViewById(rootView, id);
                                            if (contactReservationNumberHeader != null) {
                                              id = ResourceIds.contact_reservation_location_header;
                                              TextView contactReservationLocationHeader = ViewBindings.findChildViewById(rootView, id);
                                              if (contactReservationLocationHeader != null) {
                                                id = ResourceIds.location_text_view;
                                                TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
                                                if (locationTextView != null) {
                                                  id = ResourceIds.contact_reservation_time_header;
                                                  TextView contactReservationTimeHeader = ViewBindings.findChildViewById(rootView, id);
                                                  if (contactReservationTimeHeader != null) {
                                                    id = ResourceIds.location_detail_text_view;
                                                    TextView locationDetailTextView = ViewBindings.findChildViewById(rootView, id);
                                                    if (locationDetailTextView != null) {
                                                      id = ResourceIds.info_text_view;
                                                      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
                                                      if (infoTextView != null) {
                                                        // The arguments are rearranged from lookup order
                                                        // into constructor order here. The root cast is the
                                                        // last check, and a non-ConstraintLayout root fails
                                                        // with a ClassCastException.
                                                        return new ComplexFormBinding((ConstraintLayout) rootView, actionButtonsContainer, appBarRoundedCornerLayout, contactOptionsGroup, contactReservationLocationHeader, contactReservationNumberHeader, contactReservationTimeHeader, displayMobileNumberInputField, binding_includeSpaceToolbar, infoTextView, inputMobileNumberField, ivContactReservationLocationStatus, ivContactReservationNumberStatus, ivContactReservationTimeStatus, ivLocationCheck, ivNumberCheck, ivSpaceImage, ivTimeCheck, locationDetailTextView, locationTextView, saveButton, spaceMediaUpload, spaceMediaUpload2, spaceMediaUpload3, spaceMediaUpload4, spaceSummaryCard, timeHeaderTextView);
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
