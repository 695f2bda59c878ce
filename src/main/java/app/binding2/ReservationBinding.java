/*
 * Binds the reservation layout, whose ScrollView root holds six nested constraint layouts, texts,
 * images, four buttons and an input field, and also exposes the root a second time as scrollView.
 * inflate loads the reservation layout and hands the root to bind. bind looks up twenty-two
 * children by id in a fixed order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id that was missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ReservationBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * The nested layouts are bound alongside the leaf views inside them, so both a container and its
   * children can be reached directly.
   */
  public final ConstraintLayout headerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ConstraintLayout priceLayout;

  public final TextView amountText;

  public final TextView durationText;

  public final ConstraintLayout summaryLayout;

  public final ConstraintLayout footerLayout;

  public final ImageView logoImage;

  public final ConstraintLayout cardLayout;

  public final ImageView arrowImage;

  public final IxleLixInputField inputField;

  public final ConstraintLayout detailsLayout;

  public final TextView noteText;

  public final ImageView iconImage;

  public final ImageView closeImage;

  public final Button primaryButton;

  public final Button confirmButton;

  public final Button cancelButton;

  public final Button secondaryButton;

  /**
   * Same object as rootView: bind fills it by casting the root, so it is not a second scroll
   * container inside the layout.
   */
  public final ScrollView scrollView;

  public final TextView errorText;

  public final TextView emailAddressTextView;

  /**
   * Parameters follow the lookup order in bind, not the field order. Many share the TextView,
   * ImageView, Button or ConstraintLayout type, so a swap at the call site compiles but silently
   * binds the wrong views.
   */
  private ReservationBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout priceLayout, @NonNull ImageView logoImage,
      @NonNull ConstraintLayout detailsLayout, @NonNull TextView amountText,
      @NonNull ImageView iconImage, @NonNull Button primaryButton, @NonNull ImageView closeImage,
      @NonNull TextView durationText, @NonNull ConstraintLayout summaryLayout,
      @NonNull Button secondaryButton, @NonNull ConstraintLayout footerLayout,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout cardLayout,
      @NonNull IxleLixInputField inputField, @NonNull Button confirmButton,
      @NonNull ScrollView scrollView, @NonNull Button cancelButton, @NonNull TextView noteText,
      @NonNull TextView errorText, @NonNull TextView emailAddressTextView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceLayout = priceLayout;
    this.logoImage = logoImage;
    this.detailsLayout = detailsLayout;
    this.amountText = amountText;
    this.iconImage = iconImage;
    this.primaryButton = primaryButton;
    this.closeImage = closeImage;
    this.durationText = durationText;
    this.summaryLayout = summaryLayout;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
    this.arrowImage = arrowImage;
    this.cardLayout = cardLayout;
    this.inputField = inputField;
    this.confirmButton = confirmButton;
    this.scrollView = scrollView;
    this.cancelButton = cancelButton;
    this.noteText = noteText;
    this.errorText = errorText;
    this.emailAddressTextView = emailAddressTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root then has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; the view is attached
    // separately below, so bind gets the ScrollView root.
    View root = inflater.inflate(LayoutRes.reservation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.header_layout;
      // header_layout is checked first; when several ids are missing, the error names whichever
      // comes earliest in this sequence.
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      // This field reads primary_button, while ParkingDetailBinding reads detail_primary_button;
      // the ids differ, so each layout must use its own.
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ResourceIds.summary_layout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ResourceIds.input_field;
      // The input field type is matched by the generic lookup; a view of another class under this
      // id would fail at this assignment with ClassCastException rather than reach the
      // missing-view error.
      IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The ScrollView cast sits mid-sequence, so a root of another type raises ClassCastException
      // here, before the cancel, note, error and email texts are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = ResourceIds.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.email_address_text_view;
      // Last required lookup; after it succeeds every constructor argument is non-null.
      TextView emailAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextView == null) {
        break missingId;
      }

      // The root is cast to ScrollView a second time for rootView; both casts yield the same
      // object passed as scrollView.
      return new ReservationBinding((ScrollView) rootView, headerLayout, titleText, subtitleText,
          priceLayout, logoImage, detailsLayout, amountText, iconImage, primaryButton, closeImage,
          durationText, summaryLayout, secondaryButton, footerLayout, arrowImage, cardLayout,
          inputField, confirmButton, scrollView, cancelButton, noteText, errorText, emailAddressTextView);
    }
    // id still holds the failed lookup and becomes its full resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
