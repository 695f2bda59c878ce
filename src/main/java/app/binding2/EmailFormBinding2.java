/*
 * Binds the email_form_2 layout, rooted in a NestedScrollView, to typed references for its header,
 * buttons, containers, email input views and footer texts. That takes twenty child lookups plus
 * the root. Two of the found views, email_section and input_section, are wrapped in
 * PriceRowBinding and IconTitleBinding, so callers reach those subtrees through nested bindings.
 * bind walks the IDs in a fixed order and throws a NullPointerException naming the first one
 * absent. Both inflate overloads end in bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import com.ixlelix.android.widget.EmailValidationEditTextLayout;
import com.ixlelix.components.inputfield.IxleLixInputField;

public final class EmailFormBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final Button primaryButton;

  /**
   * The same divider ID is looked up by SummaryBinding for its separator field; each binding
   * searches only beneath its own root.
   */
  @NonNull
  public final View divider;

  /**
   * Found under the bottom_container ID, not an ID matching this field's name.
   */
  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final ImageView logoImage;

  /**
   * A nested binding produced by PriceRowBinding.bind from the email_section view, not the view
   * itself.
   */
  @NonNull
  public final PriceRowBinding emailSection;

  /**
   * Looked up directly by email_layout. Unlike email_section, it stays a raw view rather than a
   * nested binding.
   */
  @NonNull
  public final EmailValidationEditTextLayout emailLayout;

  /**
   * A nested binding produced by IconTitleBinding.bind from the input_section view.
   */
  @NonNull
  public final IconTitleBinding inputSection;

  /**
   * Looked up under the clear_image ID. The field name and the ID differ, so search by ID when
   * tracing this view in the layout.
   */
  @NonNull
  public final ImageView switchSignUpMethod;

  @NonNull
  public final IxleLixInputField inputField;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView messageText;

  /**
   * Looked up under the button_row ID.
   */
  @NonNull
  public final LinearLayout signInContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footerNote;

  /**
   * The constructor is private and bind is its only caller, so every field is non-null once a
   * binding exists.
   */
  private EmailFormBinding2(@NonNull NestedScrollView root, @NonNull TextView headerText,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout topContainer,
      @NonNull Button primaryButton, @NonNull View divider,
      @NonNull ConstraintLayout emailContainer, @NonNull ImageView logoImage,
      @NonNull PriceRowBinding emailSection, @NonNull EmailValidationEditTextLayout emailLayout,
      @NonNull IconTitleBinding inputSection, @NonNull ImageView switchSignUpMethod,
      @NonNull IxleLixInputField inputField, @NonNull Button secondaryButton,
      @NonNull TextView messageText, @NonNull LinearLayout signInContainer,
      @NonNull TextView captionText, @NonNull ImageView infoImage, @NonNull Button tertiaryButton,
      @NonNull TextView footerText, @NonNull TextView footerNote) {
    this.root = root;
    this.headerText = headerText;
    this.closeButton = closeButton;
    this.topContainer = topContainer;
    this.primaryButton = primaryButton;
    this.divider = divider;
    this.emailContainer = emailContainer;
    this.logoImage = logoImage;
    this.emailSection = emailSection;
    this.emailLayout = emailLayout;
    this.inputSection = inputSection;
    this.switchSignUpMethod = switchSignUpMethod;
    this.inputField = inputField;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
    this.signInContainer = signInContainer;
    this.captionText = captionText;
    this.infoImage = infoImage;
    this.tertiaryButton = tertiaryButton;
    this.footerText = footerText;
    this.footerNote = footerNote;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static EmailFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout parameters. When the
    // flag is true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.email_form_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailFormBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup first stores its ID in id, so a break leaves id naming the failed view. With
      // header_text present but close_button absent, the message names close_button.
      id = ResourceIds.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.bottom_container;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = ResourceIds.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Looked up as a plain View, since it is handed to PriceRowBinding.bind rather than stored.
      id = ResourceIds.email_section;
      View emailSection = ViewBindings.findChildViewById(rootView, id);
      if (emailSection == null) {
        break missingId;
      }
      // Wrapping happens before the next ID is assigned; only the returned PriceRowBinding is
      // passed to the constructor.
      PriceRowBinding binding_emailSection = PriceRowBinding.bind(emailSection);

      id = ResourceIds.email_layout;
      EmailValidationEditTextLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.input_section;
      View inputSection = ViewBindings.findChildViewById(rootView, id);
      if (inputSection == null) {
        break missingId;
      }
      // Same pattern as email_section: the input_section view is replaced by its IconTitleBinding
      // before the walk continues.
      IconTitleBinding binding_inputSection = IconTitleBinding.bind(inputSection);

      id = ResourceIds.clear_image;
      ImageView switchSignUpMethod = ViewBindings.findChildViewById(rootView, id);
      if (switchSignUpMethod == null) {
        break missingId;
      }

      id = ResourceIds.input_field;
      IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.button_row;
      LinearLayout signInContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInContainer == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = ResourceIds.tertiary_button;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // footer_note is the last ID checked, so it is reported only when every earlier view was
      // found.
      id = ResourceIds.footer_note;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      // All twenty lookups have succeeded by this point. The only remaining way to fail is the
      // cast of the root to NestedScrollView, which throws a ClassCastException rather than the
      // missing-ID message.
      return new EmailFormBinding2((NestedScrollView) rootView, headerText, closeButton, topContainer, primaryButton, divider, emailContainer, logoImage, binding_emailSection, emailLayout, binding_inputSection, switchSignUpMethod, inputField, secondaryButton, messageText, signInContainer, captionText, infoImage, tertiaryButton, footerText, footerNote);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
