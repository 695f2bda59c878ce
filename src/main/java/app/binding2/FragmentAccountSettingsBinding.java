/*
 * Exposes the views of the account settings screen to its caller as final fields. These are the
 * rows, texts, dividers and sections for profiles, e-mail, phone, password, onboarding, wallet,
 * vehicles, places, spots, notifications, privacy and a listener row, plus a snackbar anchor.
 * inflate builds the tree and passes its root to bind. bind runs 26 required lookups in a fixed
 * sequence inside a labeled block, then casts the root to ScrollView and passes all views to the
 * private constructor positionally. Any missing child aborts the whole bind with a
 * NullPointerException that names that child's resource, so no partially filled binding ever
 * exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binds the fragment_account_settings layout: the account settings rows (profiles, e-mail, phone,
 * password, wallet, vehicles, saved places, favourite spots, notifications, privacy) and their texts.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  /**
   * Reached through getRoot. The cast in bind fixes the layout root to be a ScrollView, and any
   * other root type throws ClassCastException.
   */
  private final ScrollView rootView;

  public final LinearLayout personalProfileRow;

  /**
   * Fields typed plain View give callers only the View API. Using a row's subclass methods needs
   * an explicit cast, while the LinearLayout and TextView fields were already type-checked when
   * bind assigned them.
   */
  public final View personalProfileTransition;

  public final View personalProfileDetails;

  public final TextView personalProfileText;

  public final View businessSection;

  public final View businessDivider;

  public final LinearLayout businessProfileRow;

  public final View businessProfileTransition;

  public final TextView businessProfileText;

  public final View emailSection;

  public final LinearLayout emailRow;

  public final TextView emailText;

  public final LinearLayout phoneNumberRow;

  public final TextView phoneNumberText;

  public final TextView passwordLabel;

  public final View editPasswordRow;

  public final View passwordDivider;

  public final View onboardingRow;

  public final View walletRow;

  public final View vehiclesRow;

  public final View savedPlacesRow;

  public final View favoriteSpotsRow;

  public final View notificationsRow;

  public final View privacyRow;

  public final View listenerRow;

  public final View snackbarAnchor;

  /**
   * Parameters are positional, and many share the View type. Swapping two View arguments here or
   * in bind still compiles but silently binds the wrong views, so the order must match the field
   * list exactly.
   */
  private FragmentAccountSettingsBinding(ScrollView rootView, LinearLayout personalProfileRow, View personalProfileTransition, View personalProfileDetails, TextView personalProfileText, View businessSection, View businessDivider, LinearLayout businessProfileRow, View businessProfileTransition, TextView businessProfileText, View emailSection, LinearLayout emailRow, TextView emailText, LinearLayout phoneNumberRow, TextView phoneNumberText, TextView passwordLabel, View editPasswordRow, View passwordDivider, View onboardingRow, View walletRow, View vehiclesRow, View savedPlacesRow, View favoriteSpotsRow, View notificationsRow, View privacyRow, View listenerRow, View snackbarAnchor) {
    this.rootView = rootView;
    this.personalProfileRow = personalProfileRow;
    this.personalProfileTransition = personalProfileTransition;
    this.personalProfileDetails = personalProfileDetails;
    this.personalProfileText = personalProfileText;
    this.businessSection = businessSection;
    this.businessDivider = businessDivider;
    this.businessProfileRow = businessProfileRow;
    this.businessProfileTransition = businessProfileTransition;
    this.businessProfileText = businessProfileText;
    this.emailSection = emailSection;
    this.emailRow = emailRow;
    this.emailText = emailText;
    this.phoneNumberRow = phoneNumberRow;
    this.phoneNumberText = phoneNumberText;
    this.passwordLabel = passwordLabel;
    this.editPasswordRow = editPasswordRow;
    this.passwordDivider = passwordDivider;
    this.onboardingRow = onboardingRow;
    this.walletRow = walletRow;
    this.vehiclesRow = vehiclesRow;
    this.savedPlacesRow = savedPlacesRow;
    this.favoriteSpotsRow = favoriteSpotsRow;
    this.notificationsRow = notificationsRow;
    this.privacyRow = privacyRow;
    this.listenerRow = listenerRow;
    this.snackbarAnchor = snackbarAnchor;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The layout comes from resources.R. The parent only supplies layout params during inflation,
   * and it is attached by addView only when attachToParent is true. A null parent with true throws
   * at addView.
   */
  public static FragmentAccountSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The 26 lookups run top to bottom. Each one overwrites id before searching, so when a break
   * fires, id names exactly the view that was not found, and no later lookup is attempted.
   */
  public static FragmentAccountSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      // The personal profile group comes first: the row, its transition, its details and its text.
      // A layout without personal_profile_row fails before any other child is examined.
      id = R.id.personal_profile_row;
      LinearLayout personalProfileRow = ViewBindings.findChildViewById(rootView, id);
      if (personalProfileRow == null) {
        break missingId;
      }
      id = R.id.personal_profile_transition;
      View personalProfileTransition = ViewBindings.findChildViewById(rootView, id);
      if (personalProfileTransition == null) {
        break missingId;
      }
      id = R.id.personal_profile_details;
      View personalProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (personalProfileDetails == null) {
        break missingId;
      }
      id = R.id.personal_profile_text;
      TextView personalProfileText = ViewBindings.findChildViewById(rootView, id);
      if (personalProfileText == null) {
        break missingId;
      }
      // The business section, divider, row, transition and text are required just like the
      // personal ones. Layouts meant to lack a business profile still have to contain these IDs,
      // even if the views are hidden.
      id = R.id.business_section;
      View businessSection = ViewBindings.findChildViewById(rootView, id);
      if (businessSection == null) {
        break missingId;
      }
      id = R.id.business_divider;
      View businessDivider = ViewBindings.findChildViewById(rootView, id);
      if (businessDivider == null) {
        break missingId;
      }
      id = R.id.business_profile_row;
      LinearLayout businessProfileRow = ViewBindings.findChildViewById(rootView, id);
      if (businessProfileRow == null) {
        break missingId;
      }
      id = R.id.business_profile_transition;
      View businessProfileTransition = ViewBindings.findChildViewById(rootView, id);
      if (businessProfileTransition == null) {
        break missingId;
      }
      id = R.id.business_profile_text;
      TextView businessProfileText = ViewBindings.findChildViewById(rootView, id);
      if (businessProfileText == null) {
        break missingId;
      }
      // The e-mail section, row and text are followed by the phone row and text. The row fields
      // are typed LinearLayout, so a row that becomes another ViewGroup subclass fails at
      // assignment with ClassCastException.
      id = R.id.email_section;
      View emailSection = ViewBindings.findChildViewById(rootView, id);
      if (emailSection == null) {
        break missingId;
      }
      id = R.id.email_row;
      LinearLayout emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }
      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }
      id = R.id.phone_number_row;
      LinearLayout phoneNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberRow == null) {
        break missingId;
      }
      id = R.id.phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }
      id = R.id.password_label;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }
      // The password label, edit row and divider are followed by the navigation rows from
      // onboarding through privacy. The rows are all plain View, so they can change widget type
      // without touching this class.
      id = R.id.edit_password_row;
      View editPasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordRow == null) {
        break missingId;
      }
      id = R.id.password_divider;
      View passwordDivider = ViewBindings.findChildViewById(rootView, id);
      if (passwordDivider == null) {
        break missingId;
      }
      id = R.id.onboarding_row;
      View onboardingRow = ViewBindings.findChildViewById(rootView, id);
      if (onboardingRow == null) {
        break missingId;
      }
      id = R.id.wallet_row;
      View walletRow = ViewBindings.findChildViewById(rootView, id);
      if (walletRow == null) {
        break missingId;
      }
      id = R.id.vehicles_row;
      View vehiclesRow = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesRow == null) {
        break missingId;
      }
      id = R.id.saved_places_row;
      View savedPlacesRow = ViewBindings.findChildViewById(rootView, id);
      if (savedPlacesRow == null) {
        break missingId;
      }
      id = R.id.favorite_spots_row;
      View favoriteSpotsRow = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSpotsRow == null) {
        break missingId;
      }
      id = R.id.notifications_row;
      View notificationsRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRow == null) {
        break missingId;
      }
      id = R.id.privacy_row;
      View privacyRow = ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }
      id = R.id.listener_row;
      View listenerRow = ViewBindings.findChildViewById(rootView, id);
      if (listenerRow == null) {
        break missingId;
      }
      // snackbarAnchor is the last lookup. A layout that is complete except for this view still
      // fails, and the message names snackbar_anchor.
      id = R.id.snackbar_anchor;
      View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
        break missingId;
      }
      // Reached only when all 26 children were found. The ScrollView cast comes after the lookups,
      // so a wrong root type surfaces as ClassCastException, not as a missing-ID error.
      return new FragmentAccountSettingsBinding((ScrollView) rootView, personalProfileRow, personalProfileTransition, personalProfileDetails, personalProfileText, businessSection, businessDivider, businessProfileRow, businessProfileTransition, businessProfileText, emailSection, emailRow, emailText, phoneNumberRow, phoneNumberText, passwordLabel, editPasswordRow, passwordDivider, onboardingRow, walletRow, vehiclesRow, savedPlacesRow, favoriteSpotsRow, notificationsRow, privacyRow, listenerRow, snackbarAnchor);
    }
    // For example, removing wallet_row leaves id at R.id.wallet_row. getResourceName turns it into
    // the package:id/wallet_row form, and that text ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
