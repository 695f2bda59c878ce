package app.di2;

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
  @ContributesAndroidInjector
  abstract RequestResetPasswordActivity requestResetPasswordActivity();

  @ContributesAndroidInjector
  abstract CrossSellToolTipActivity crossSellToolTipActivity();

  @ContributesAndroidInjector
  abstract SearchFormFragment searchFormFragment();

  @ContributesAndroidInjector
  abstract SearchFragment searchFragment();

  @ContributesAndroidInjector
  abstract SearchDatesFragment searchDatesFragment();

  @ContributesAndroidInjector
  abstract PowerBookingFragment powerBookingFragment();

  @ContributesAndroidInjector
  abstract PowerBookingTimePickerDialogFragment powerBookingTimePickerDialogFragment();

  @ContributesAndroidInjector
  abstract PromoCodeActivity promoCodeActivity();

  @ContributesAndroidInjector
  abstract PromoCodeFragment promoCodeFragment();

  @ContributesAndroidInjector
  abstract PersonalizedAdsActivity personalizedAdsActivity();

  @ContributesAndroidInjector
  abstract PersonalizedAdsFragment personalizedAdsFragment();

  @ContributesAndroidInjector
  abstract HomeActivity homeActivity();

  @ContributesAndroidInjector
  abstract HomeFragment homeFragment();

  @ContributesAndroidInjector
  abstract IxleLixActivity ixleLixActivity();

  @ContributesAndroidInjector
  abstract LandingScreenActivity landingScreenActivity();

  @ContributesAndroidInjector
  abstract LoginActivity loginActivity();

  @ContributesAndroidInjector
  abstract SignUpActivity signUpActivity();

  @ContributesAndroidInjector
  abstract CodeSignInActivity codeSignInActivity();

  @ContributesAndroidInjector
  abstract CreditHistoryActivity creditHistoryActivity();

  @ContributesAndroidInjector
  abstract CreditHistoryFragment creditHistoryFragment();

  @ContributesAndroidInjector
  abstract SelfServiceHelpActivity selfServiceHelpActivity();

  @ContributesAndroidInjector
  abstract HelpTopicsFragment helpTopicsFragment();

  @ContributesAndroidInjector
  abstract FaqFragment faqFragment();

  @ContributesAndroidInjector
  abstract ReservationHelpFragment reservationHelpFragment();

  @ContributesAndroidInjector
  abstract SelfServiceDescriptionFragment selfServiceDescriptionFragment();

  @ContributesAndroidInjector
  abstract ReservationListFragment reservationListFragment();

  @ContributesAndroidInjector
  abstract CreditFaqFragment creditFaqFragment();

  @ContributesAndroidInjector
  abstract ReservationNotAcceptedFragment reservationNotAcceptedFragment();

  @ContributesAndroidInjector
  abstract ReviewActivity reviewActivity();

  @ContributesAndroidInjector
  abstract ReviewFragment reviewFragment();
}
