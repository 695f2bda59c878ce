/*
 * Tells dagger-android which activities, fragments and services may inject their @Inject members.
 * Each abstract method annotated with @ContributesAndroidInjector is never called. The annotation
 * processor reads only its return type, generates a subcomponent for that class and puts the
 * subcomponent's injector factory into a multibound map keyed by the class. At runtime an instance
 * looks up the factory for its own class, builds the subcomponent with itself as the seed and is
 * filled from bindings of the component that includes this module. The module keeps no state, and
 * the order of its methods has no effect.
 */
package app.di2;

import com.ixlelix.android.activity.FeedbackActivity;
import com.ixlelix.android.activity.ChangeReservationActivity;
import com.ixlelix.android.activity.ChooseVehicleActivity;
import com.ixlelix.android.activity.AddOrEditVehicleActivity;
import com.ixlelix.android.activity.ReservationCancellationActivity;
import com.ixlelix.android.activity.ReservationCancellationBottomSheetActivity;
import com.ixlelix.android.activity.SelectRateActivity;
import com.ixlelix.android.activity.GuestCheckoutLoginActivity;
import com.ixlelix.android.activity.AddCreditCardActivity;
import com.ixlelix.android.activity.BusinessProfileOnboardingIntroActivity;
import com.ixlelix.android.activity.BusinessProfileOnboardingSuccessActivity;
import com.ixlelix.android.activity.PersonalProfileActivity;
import com.ixlelix.android.activity.BusinessProfileActivity;
import com.ixlelix.android.ixlelix.ResetPasswordActivity;
import com.ixlelix.android.activity.AddLicensePlateActivity;
import com.ixlelix.android.activity.PaymentTypeActivity;
import com.ixlelix.android.activity.SimpleSearchActivity;
import com.ixlelix.android.activity.CurrencyTypeSelectorActivity;
import com.ixlelix.android.activity.BusinessProfileOnboardingActivity;
import com.ixlelix.android.activity.CheckoutActivity;
import com.ixlelix.android.activity.WalletActivity;
import com.ixlelix.android.activity.AddCreditActivity;
import com.ixlelix.android.activity.PrepayOfferLandingActivity;
import com.ixlelix.android.activity.PrepaySigninActivity;
import com.ixlelix.android.activity.ManageAutoRefillActivity;
import com.ixlelix.android.activity.OversizeVehicleActivity;
import com.ixlelix.android.activity.EditEmailActivity;
import com.ixlelix.android.activity.EditPersonalEmailActivity;
import com.ixlelix.android.activity.EditBusinessEmailActivity;
import com.ixlelix.android.activity.ExpenseProviderActivity;
import com.ixlelix.android.activity.ExpenseReportsFrequencyActivity;
import com.ixlelix.android.activity.BusinessProfileVerificationActivity;
import com.ixlelix.android.activity.PhoneNumberActivity;
import com.ixlelix.android.activity.PayPalActivity;
import com.ixlelix.android.activity.CreditCardsActivity;
import com.ixlelix.android.activity.ReceiptActivity;
import com.ixlelix.android.activity.SelfServiceHelpActivity;
import com.ixlelix.android.fragment.HelpTopicsFragment;
import com.ixlelix.android.fragment.FaqFragment;
import com.ixlelix.android.fragment.ReservationHelpFragment;
import com.ixlelix.android.fragment.SelfServiceDescriptionFragment;
import com.ixlelix.android.fragment.ReservationListFragment;
import com.ixlelix.android.fragment.CreditFaqFragment;
import com.ixlelix.android.fragment.ReservationNotAcceptedFragment;
import com.ixlelix.android.activity.ReviewActivity;
import com.ixlelix.android.fragment.ReviewFragment;
import com.ixlelix.android.activity.HomeActivity;
import com.ixlelix.android.fragment.HomeFragment;
import com.ixlelix.android.activity.IxleLixActivity;
import com.ixlelix.android.activity.LandingScreenActivity;
import com.ixlelix.android.activity.LoginActivity;
import com.ixlelix.android.activity.SignUpActivity;
import com.ixlelix.android.activity.CodeSignInActivity;
import com.ixlelix.android.activity.CrossSellToolTipActivity;
import com.ixlelix.android.activity.CreditHistoryActivity;
import com.ixlelix.android.activity.PersonalizedAdsActivity;
import com.ixlelix.android.activity.PromoCodeActivity;
import com.ixlelix.android.activity.RequestResetPasswordActivity;
import com.ixlelix.android.fragment.PersonalizedAdsFragment;
import com.ixlelix.android.fragment.PowerBookingFragment;
import com.ixlelix.android.fragment.PromoCodeFragment;
import com.ixlelix.android.fragment.PowerBookingTimePickerDialogFragment;
import com.ixlelix.android.fragment.SearchDatesFragment;
import com.ixlelix.android.fragment.SearchFormFragment;
import com.ixlelix.android.fragment.SearchFragment;
import com.ixlelix.android.ui.wallet.CreditHistoryFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens and services the component injects: each gets its subcomponent from
 * dagger-android, which AndroidInjection and BaseActivity's DispatchingInjector look up by class.
 */
@Module
public abstract class ScreenBindingModule {
  /**
   * No modules attribute is given, so this generated subcomponent binds only the activity instance
   * itself; every other dependency the activity injects must already be bound in the parent
   * component.
   */
  @ContributesAndroidInjector
  abstract RequestResetPasswordActivity requestResetPasswordActivity();

  /**
   * No scope annotation is given, so the subcomponent is unscoped: an unscoped type is built anew
   * on each injection, and only types scoped in the parent component are shared between screens.
   */
  @ContributesAndroidInjector
  abstract CrossSellToolTipActivity crossSellToolTipActivity();

  /**
   * A fragment is looked up under its own class, separately from the activity that hosts it, so
   * injecting the host activity does not fill this fragment's fields.
   */
  @ContributesAndroidInjector
  abstract SearchFormFragment searchFormFragment();

  /**
   * The map key is the exact runtime class, so an entry for a superclass does not cover a
   * subclass; each concrete class that injects itself needs a method of its own.
   */
  @ContributesAndroidInjector
  abstract SearchFragment searchFragment();

  /**
   * Two methods returning the same class would put two factories under one map key, and Dagger
   * rejects that when the code is generated.
   */
  @ContributesAndroidInjector
  abstract SearchDatesFragment searchDatesFragment();

  // airport search: the airport tab's airport picker
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.AirportSearchFragment airportSearchFragment();

  /**
   * Every subcomponent in this module is a direct child of the same component, so this fragment
   * cannot receive anything that is bound only inside its host activity's subcomponent.
   */
  @ContributesAndroidInjector
  abstract PowerBookingFragment powerBookingFragment();

  /**
   * Dialog fragments go through the same fragment lookup as full-screen ones, and being shown as a
   * dialog changes nothing about how they are injected.
   */
  @ContributesAndroidInjector
  abstract PowerBookingTimePickerDialogFragment powerBookingTimePickerDialogFragment();

  /**
   * Naming the type in full instead of importing it has no effect; the binding is keyed by this
   * class either way.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PowerBookingDatePickerDialogFragment powerBookingDatePickerDialogFragment();

  /**
   * The method name is not used for lookup and may be renamed freely, but it must stay distinct
   * within the class for the Java to compile.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.DaySelectionFragment daySelectionFragment();

  /**
   * The activity and its fragment below each need their own entry; if either is dropped the code
   * still compiles, and the class left out fails with an IllegalArgumentException when it asks for
   * its injector.
   */
  @ContributesAndroidInjector
  abstract PromoCodeActivity promoCodeActivity();

  @ContributesAndroidInjector
  abstract PromoCodeFragment promoCodeFragment();

  /**
   * The return type must be a concrete class that dagger-android can key; an interface or an
   * abstract base class here would never match a runtime instance's class.
   */
  @ContributesAndroidInjector
  abstract PersonalizedAdsActivity personalizedAdsActivity();

  @ContributesAndroidInjector
  abstract PersonalizedAdsFragment personalizedAdsFragment();

  /**
   * An activity that is recreated, for example after a configuration change, is a new instance, so
   * it is injected again through a newly built subcomponent and receives fresh unscoped objects.
   */
  @ContributesAndroidInjector
  abstract HomeActivity homeActivity();

  @ContributesAndroidInjector
  abstract HomeFragment homeFragment();

  /**
   * Adding a screen means adding a method like this one; no other registration is needed for the
   * lookup by class to find it once the code is generated again.
   */
  @ContributesAndroidInjector
  abstract IxleLixActivity ixleLixActivity();

  @ContributesAndroidInjector
  abstract LandingScreenActivity landingScreenActivity();

  /**
   * Every entry here has the same shape, so the generated subcomponents differ only in their seed
   * type, and they resolve the same parent bindings in the same way.
   */
  @ContributesAndroidInjector
  abstract LoginActivity loginActivity();

  @ContributesAndroidInjector
  abstract SignUpActivity signUpActivity();

  @ContributesAndroidInjector
  abstract CodeSignInActivity codeSignInActivity();

  /**
   * The activity and the fragment get separate subcomponents, so an unscoped dependency that both
   * inject is two separate objects, not one shared instance.
   */
  @ContributesAndroidInjector
  abstract CreditHistoryActivity creditHistoryActivity();

  @ContributesAndroidInjector
  abstract CreditHistoryFragment creditHistoryFragment();

  @ContributesAndroidInjector
  abstract SelfServiceHelpActivity selfServiceHelpActivity();

  /**
   * Each help fragment is injected on its own lookup; none of them inherits fields that were
   * already injected into the help activity.
   */
  @ContributesAndroidInjector
  abstract HelpTopicsFragment helpTopicsFragment();

  @ContributesAndroidInjector
  abstract FaqFragment faqFragment();

  @ContributesAndroidInjector
  abstract ReservationHelpFragment reservationHelpFragment();

  @ContributesAndroidInjector
  abstract SelfServiceDescriptionFragment selfServiceDescriptionFragment();

  /**
   * Only the class named here is covered; a subclass of this list fragment would need its own
   * method to be injected.
   */
  @ContributesAndroidInjector
  abstract ReservationListFragment reservationListFragment();

  @ContributesAndroidInjector
  abstract CreditFaqFragment creditFaqFragment();

  @ContributesAndroidInjector
  abstract ReservationNotAcceptedFragment reservationNotAcceptedFragment();

  /**
   * The review screen's activity and fragment are keyed separately, so each of them must ask for
   * its own injector.
   */
  @ContributesAndroidInjector
  abstract ReviewActivity reviewActivity();

  @ContributesAndroidInjector
  abstract ReviewFragment reviewFragment();

  @ContributesAndroidInjector
  abstract FeedbackActivity feedbackActivity();

  @ContributesAndroidInjector
  abstract ChangeReservationActivity changeReservationActivity();

  @ContributesAndroidInjector
  abstract ChooseVehicleActivity chooseVehicleActivity();

  @ContributesAndroidInjector
  abstract AddOrEditVehicleActivity addOrEditVehicleActivity();

  /**
   * The cancellation activity and its bottom-sheet variant are two distinct classes, and each
   * resolves its own map entry by exact class.
   */
  @ContributesAndroidInjector
  abstract ReservationCancellationActivity reservationCancellationActivity();

  @ContributesAndroidInjector
  abstract ReservationCancellationBottomSheetActivity reservationCancellationBottomSheetActivity();

  @ContributesAndroidInjector
  abstract SelectRateActivity selectRateActivity();

  @ContributesAndroidInjector
  abstract GuestCheckoutLoginActivity guestCheckoutLoginActivity();

  /**
   * Declaring the activity here does not cover the AddCreditCardFragment entry further down; the
   * two keys are independent.
   */
  @ContributesAndroidInjector
  abstract AddCreditCardActivity addCreditCardActivity();

  @ContributesAndroidInjector
  abstract BusinessProfileOnboardingIntroActivity businessProfileOnboardingIntroActivity();

  @ContributesAndroidInjector
  abstract BusinessProfileOnboardingSuccessActivity businessProfileOnboardingSuccessActivity();

  @ContributesAndroidInjector
  abstract PersonalProfileActivity personalProfileActivity();

  @ContributesAndroidInjector
  abstract BusinessProfileActivity businessProfileActivity();

  /**
   * This class comes from a different package than its neighbours; the package has no effect,
   * because the map key is the class itself.
   */
  @ContributesAndroidInjector
  abstract ResetPasswordActivity resetPasswordActivity();

  @ContributesAndroidInjector
  abstract AddLicensePlateActivity addLicensePlateActivity();

  @ContributesAndroidInjector
  abstract PaymentTypeActivity paymentTypeActivity();

  @ContributesAndroidInjector
  abstract SimpleSearchActivity simpleSearchActivity();

  @ContributesAndroidInjector
  abstract CurrencyTypeSelectorActivity currencyTypeSelectorActivity();

  @ContributesAndroidInjector
  abstract BusinessProfileOnboardingActivity businessProfileOnboardingActivity();

  /**
   * The checkout activity and CheckoutFragment below each build their own subcomponent when they
   * inject.
   */
  @ContributesAndroidInjector
  abstract CheckoutActivity checkoutActivity();

  @ContributesAndroidInjector
  abstract WalletActivity walletActivity();

  @ContributesAndroidInjector
  abstract AddCreditActivity addCreditActivity();

  @ContributesAndroidInjector
  abstract PrepayOfferLandingActivity prepayOfferLandingActivity();

  @ContributesAndroidInjector
  abstract PrepaySigninActivity prepaySigninActivity();

  @ContributesAndroidInjector
  abstract ManageAutoRefillActivity manageAutoRefillActivity();

  @ContributesAndroidInjector
  abstract OversizeVehicleActivity oversizeVehicleActivity();

  /**
   * The three e-mail editing activities are listed one by one because the lookup matches the exact
   * class; a shared superclass entry would not inject the personal or business screens.
   */
  @ContributesAndroidInjector
  abstract EditEmailActivity editEmailActivity();

  @ContributesAndroidInjector
  abstract EditPersonalEmailActivity editPersonalEmailActivity();

  @ContributesAndroidInjector
  abstract EditBusinessEmailActivity editBusinessEmailActivity();

  /**
   * The expense screens get only parent bindings, the same as every other entry, because no
   * per-screen modules are attached.
   */
  @ContributesAndroidInjector
  abstract ExpenseProviderActivity expenseProviderActivity();

  @ContributesAndroidInjector
  abstract ExpenseReportsFrequencyActivity expenseReportsFrequencyActivity();

  @ContributesAndroidInjector
  abstract BusinessProfileVerificationActivity businessProfileVerificationActivity();

  @ContributesAndroidInjector
  abstract PhoneNumberActivity phoneNumberActivity();

  @ContributesAndroidInjector
  abstract PayPalActivity payPalActivity();

  @ContributesAndroidInjector
  abstract CreditCardsActivity creditCardsActivity();

  /**
   * The receipt activity and the reservation detail fragment below are injected independently of
   * each other.
   */
  @ContributesAndroidInjector
  abstract ReceiptActivity receiptActivity();

  // search part: the events list
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.EventsListFragment eventsListFragment();

  // Vehicles, saved places and favourite spots
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.VehiclesActivity vehiclesActivity();

  /**
   * The vehicle list fragment and the vehicle action fragment below are separate keys, even when
   * one of them is shown from the other.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.VehicleListFragment vehicleListFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.VehicleActionFragment vehicleActionFragment();

  /**
   * This plate search fragment injects on its own lookup, apart from AddLicensePlateActivity's
   * entry further up.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.LicensePlateSearchFragment licensePlateSearchFragment();

  /**
   * This is a separate class from LocationSearchFragment further down, so each of them needs its
   * own entry despite the similar names.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.LocationSearchFragment2 locationSearchFragment2();

  // reservations: the reservations tab, its list pages and the receipt's detail
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ReservationParentFragment reservationParentFragment();

  /**
   * This reservations page is keyed apart from ReservationParentFragment above; a page shown
   * inside the tab still injects under its own class.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ReservationsFragment reservationsFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ReservationDetailFragment reservationDetailFragment();

  /**
   * A bottom sheet is injected like any other fragment and needs its own entry to do so.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ReservationFilterBottomSheet reservationFilterBottomSheet();

  // account: legal and privacy, deleting the account, the account e-mail
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.PrivacyActivity privacyActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.LegalAndPrivacyFragment legalAndPrivacyFragment();

  /**
   * The delete-account activity and its bottom sheet below each inject separately, and an unscoped
   * dependency is a different object in each.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.DeleteAccountActivity deleteAccountActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.DeleteAccountBottomSheet deleteAccountBottomSheet();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CancelReasonFragment cancelReasonFragment();

  /**
   * Each refund and cancel-reason fragment resolves its own factory; they share only objects that
   * are scoped in the parent component.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.RefundOptionsFragment refundOptionsFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.RefundFragment refundFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ReservationCancelFragment reservationCancelFragment();

  // monthly stays: the monthly cancellation screen; the commuter card's administrators, work address and terms
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.MonthlyCancellationFragment monthlyCancellationFragment();

  /**
   * The nested creditcard package is only part of the class name; the binding is keyed the same
   * way as for the others.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.creditcard.CommuterCardAdministratorsFragment commuterCardAdministratorsFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.creditcard.CommuterAddressFragment commuterAddressFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.AddCommuterCardFragment addCommuterCardFragment();

  // Feedback, reviews and help: the service that uploads a review saved on its reservation
  @ContributesAndroidInjector
  abstract com.ixlelix.android.service.ReviewUploadService reviewUploadService();

  // car app: the car services on a phone (Android Auto) inject through the phone's component
  @ContributesAndroidInjector
  abstract com.ixlelix.android.service.IxleLixAutoService ixleLixAutoService();

  /**
   * Services use dagger-android's service injection, AndroidInjection.inject(Service), and are
   * looked up in the same way by their exact class.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.service.IxleLixAuthenticatorService ixleLixAuthenticatorService();

  /**
   * This progress dialog gets its own entry like the other dialogs, because showing it from
   * another screen does not inject it.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ProgressDialogFragment progressDialogFragment();

  // checkout and payment
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CheckoutFragment checkoutFragment();

  /**
   * This fragment is declared once and so has a single factory, whichever checkout screen hosts
   * it.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PaymentDetailsFragment paymentDetailsFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PriceBreakdownFragment priceBreakdownFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.EditEmailFragment editEmailFragment();

  /**
   * Choosing a vehicle at checkout injects through this entry, which is separate from
   * VehicleListFragment's.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SelectVehicleFragment selectVehicleFragment();

  // home dashboard: the dashboard HomeFragment shows
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.HomeFragment2 homeFragment2();

  // reservations: the change screen
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ChangeReservationFragment changeReservationFragment();

  // wallet; PaymentDetailsFragment and CurrencyCellFragment are the credit checkout's children
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PrePayCheckoutFragment prePayCheckoutFragment();

  /**
   * This fragment has a single entry regardless of how many screens embed it, because the key is
   * its class.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CurrencyCellFragment currencyCellFragment();

  // saved places
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.AddOrEditSavedPlacesActivity addOrEditSavedPlacesActivity();

  /**
   * SavedPlaceFragment and SavedPlacesFragment below are two distinct classes with two distinct
   * keys.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SavedPlaceFragment savedPlaceFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SavedPlacesFragment savedPlacesFragment();

  /**
   * The place search activity and PlaceSearchFragment below inject independently.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.GooglePlaceSearchActivity googlePlaceSearchActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PlaceSearchFragment placeSearchFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.SavedPlacesActivity savedPlacesActivity();

  // search results: the amenities filter sheet
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.AmenitiesFilterFragment amenitiesFilterFragment();

  // spot details and scan to pay
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.Scan2PaySpotDetailsFragment scan2PaySpotDetailsFragment();

  /**
   * The image viewer fragment resolves its own factory apart from the spot details fragment that
   * shows it.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.FacilityImageViewerFragment facilityImageViewerFragment();

  // checkout and payment: payment methods (/default_payment) and adding a card
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CreditCardsFragment creditCardsFragment();

  /**
   * This is a different class from the AddCreditCardActivity entry near the top, so the two do not
   * stand in for each other.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.creditcard.AddCreditCardFragment addCreditCardFragment();

  /**
   * This choice sheet is a fragment and takes the fragment path, not that of its host.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.creditcard.CreditCardChoiceSheet creditCardChoiceSheet();

  // account settings (home's account tab) and favourite spots
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.AccountSettingsFragment accountSettingsFragment();

  /**
   * The favourite-spots activity and the password screens that follow it are each keyed by their
   * own class.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.FavoriteSpotsActivity favoriteSpotsActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.EditPasswordActivity editPasswordActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ChangePasswordFragment changePasswordFragment();

  // business profile: the onboarding steps' fragments
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.BusinessOnboardingFragment businessOnboardingFragment();

  /**
   * Each onboarding step injects through its own entry; moving between steps does not carry
   * injected objects from one step to the next unless they are scoped in the parent.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.BusinessProfileOnboardingEmailFragment businessProfileOnboardingEmailFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ExpenseManagerFragment expenseManagerFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ExpenseSummaryFragment expenseSummaryFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.BusinessProfileOnboardingSuccessFragment businessProfileOnboardingSuccessFragment();

  /**
   * The profile settings fragment is independent of PersonalProfileActivity and
   * BusinessProfileActivity above, even when it is shown inside one of them.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ProfileSettingsFragment profileSettingsFragment();

  // wallet: the currency choice sheet (an Injectable, injected when attached)
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CurrencySheetFragment currencySheetFragment();

  // account: the phone number, the e-mail verification screens (the personal profile's injector is above)
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PhoneNumberFragment phoneNumberFragment();

  /**
   * The verification activities below are three separate classes, and each needs this kind of
   * method to inject.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.AccountVerificationActivity accountVerificationActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.VerificationSentActivity verificationSentActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.VerificationLinkExpiredActivity verificationLinkExpiredActivity();

  // monthly parking: monthly details with its rate, rate-details and spot tabs, the monthly
  // checkout with its vehicle and contact children, the contact details, the next steps
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.MonthlyDetailsFragment monthlyDetailsFragment();

  /**
   * The monthly rate tab is injected apart from MonthlyDetailsFragment, so a tab cannot read
   * objects bound only for its parent fragment.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SelectMonthlyRateFragment selectMonthlyRateFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.RateDetailsFragment rateDetailsFragment();

  /**
   * SpotDetailsFragment2 and SpotDetailsFragment further down are distinct classes with separate
   * entries.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SpotDetailsFragment2 spotDetailsFragment2();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.MonthlyCheckoutActivity monthlyCheckoutActivity();

  /**
   * The monthly checkout fragment has a key separate from MonthlyCheckoutActivity just above.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.MonthlyCheckoutFragment monthlyCheckoutFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CheckoutVehicleFragment checkoutVehicleFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CheckoutItemPhoneFragment checkoutItemPhoneFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CheckoutItemEmailFragment checkoutItemEmailFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CheckoutItemBundleFragment checkoutItemBundleFragment();

  /**
   * Each checkout row fragment builds its own subcomponent, so rows share only objects that are
   * scoped in the parent component.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CheckoutWarningFragment checkoutWarningFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.MonthlyCheckoutItemContactInfoFragment monthlyCheckoutItemContactInfoFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.MonthlyContactInfoActivity monthlyContactInfoActivity();

  /**
   * This fragment is injected on its own lookup and does not rely on MonthlyContactInfoActivity's
   * entry above.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ParkerDetailsFragment parkerDetailsFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.MonthlyNextStepsActivity monthlyNextStepsActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.CheckoutEmailActivity checkoutEmailActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.EmailEntryFragment emailEntryFragment();

  /**
   * This bottom sheet and PriceBreakdownFragment above are separate classes and are injected
   * separately.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PriceBreakdownBottomSheet priceBreakdownBottomSheet();

  // search results list
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SearchResultsListFragment searchResultsListFragment();

  // reservation push messages: the messaging service and the job service that posts the reminders
  @ContributesAndroidInjector
  abstract com.ixlelix.android.service.IxleLixFirebaseMessagingService ixleLixFirebaseMessagingService();

  /**
   * A job service takes the same service injection path as the other services here.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.service.NotificationJobService notificationJobService();

  // spot details screen
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SpotDetailsFragment spotDetailsFragment();

  /**
   * This notification dialog is injected under its own class like the other dialog fragments.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.NotificationDialogFragment notificationDialogFragment();

  // location search screen
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.LocationSearchFragment locationSearchFragment();

  // reservation summary screen
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ReservationSummaryFragment reservationSummaryFragment();

  // search results map
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.SearchResultsMapFragment searchResultsMapFragment();

  // files still out, part 1: the long-stay prompt (nav graph's promptDialogFragment) and the location permission screen
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PromptDialogFragment promptDialogFragment();

  /**
   * The permission activity and the push notification activity below each inject through their own
   * entry.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.LocationPermissionActivity locationPermissionActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.PushNotificationActivity pushNotificationActivity();

  // files still out, part 2: the account holder's sign-in and the garage access onboarding
  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.AccountHolderLoginActivity accountHolderLoginActivity();

  /**
   * This class lives outside the activity package; only the class matters for the key.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.garageaccess.ui.BlueAccessOnboardingActivity blueAccessOnboardingActivity();

  /**
   * A settings fragment in the ui package is keyed the same way as all the others.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.ui.DeveloperSettingsFragment developerSettingsFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ReservationTimerFragment reservationTimerFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.VideoDirectionsBottomSheet videoDirectionsBottomSheet();

  /**
   * The video player fragment and the activity below are separate keys; hosting the fragment in
   * that activity does not inject it.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.VideoPlayerFragment videoPlayerFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.ixlelix.reservation.VideoPlayerActivity videoPlayerActivity();

  // wallet and prepay: the sheet shown when a credit or prepay purchase fails
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.PrepayProductSheet prepayProductSheet();

  // checkout's rate, memo and upsell rows, the screens they open, the oversize prompt
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.CheckoutItemParkingTypeFragment checkoutItemParkingTypeFragment();

  /**
   * ExpenseMemoFragment and ExpenseMemoFragment2 below are different classes and need separate
   * entries despite their near-identical names.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ExpenseMemoFragment expenseMemoFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ExtensionUpsellsFragment extensionUpsellsFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.AddOnUpSellFragment addOnUpSellFragment();

  /**
   * This dialog is injected on its own, separately from whichever upsell fragment opens it.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.LearnMoreDialogFragment learnMoreDialogFragment();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.activity.ExpenseMemoActivity expenseMemoActivity();

  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.ExpenseMemoFragment2 expenseMemoFragment2();

  /**
   * The last entry here has no special role; appending new methods after it is enough, because
   * declaration order has no effect.
   */
  @ContributesAndroidInjector
  abstract com.ixlelix.android.fragment.VehiclePromptFragment vehiclePromptFragment();
}
