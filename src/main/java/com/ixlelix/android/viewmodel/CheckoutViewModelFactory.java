/*
 * Builds CheckoutViewModel from fifteen dependencies: an Android Context, seven repositories, two
 * use cases, the session manager, experiment flags, an event tracker, a currency formatter and app
 * preferences. create captures a provider for each. Every get call draws one value per provider in
 * constructor order and passes all fifteen to newInstance, which constructs a new view model. The
 * parameter order is the same in the constructor, create, newInstance and get, and each step
 * relies on it, so a new dependency must be added in the same position in all four.
 */
package com.ixlelix.android.viewmodel;

import android.content.Context;

import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;

import usecase.GetReservationUseCase;
import usecase.SearchUseCase;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.ParkingRepository;
import com.ixlelix.repository.PromoCodeRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutViewModelFactory implements Factory<CheckoutViewModel> {
  /**
   * The Context goes straight to the view model. Whether it is an application or an activity
   * context depends on the binding behind this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<CreditCardRepository> creditCardRepositoryProvider;

  private final Provider<PromoCodeRepository> promoCodeRepositoryProvider;

  private final Provider<SearchUseCase> searchUseCaseProvider;

  /**
   * SearchUseCase and this GetReservationUseCase come from the usecase package, unlike the
   * app.usecase types used by CancelReservationViewModelFactory and RefundOptionsViewModelFactory.
   */
  private final Provider<GetReservationUseCase> getReservationUseCaseProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The flags reach the view model as they are. The factory itself reads no flag.
   */
  private final Provider<ExperimentFlags> experimentFlagsProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<ParkingRepository> parkingRepositoryProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * AppPreferences is also the type that ContextUtilityFactory produces from a Context.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * Private, so create is the only way in. The fifteen parameters are listed in the order the view
   * model constructor takes them.
   */
  private CheckoutViewModelFactory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<PromoCodeRepository> promoCodeRepositoryProvider,
      Provider<SearchUseCase> searchUseCaseProvider,
      Provider<GetReservationUseCase> getReservationUseCaseProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExperimentFlags> experimentFlagsProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.promoCodeRepositoryProvider = promoCodeRepositoryProvider;
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.experimentFlagsProvider = experimentFlagsProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.parkingRepositoryProvider = parkingRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Captures the providers without reading them, so no dependency is created until get runs.
   */
  public static CheckoutViewModelFactory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<PromoCodeRepository> promoCodeRepositoryProvider,
      Provider<SearchUseCase> searchUseCaseProvider,
      Provider<GetReservationUseCase> getReservationUseCaseProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExperimentFlags> experimentFlagsProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<ParkingRepository> parkingRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new CheckoutViewModelFactory(contextProvider, userRepositoryProvider, searchRepositoryProvider, creditCardRepositoryProvider, promoCodeRepositoryProvider, searchUseCaseProvider, getReservationUseCaseProvider, sessionManagerProvider, experimentFlagsProvider, eventTrackerProvider, parkingRepositoryProvider, reservationRepositoryProvider, vehicleRepositoryProvider, currencyFormatterProvider, appPreferencesProvider);
  }

  /**
   * Static and provider-free, so code holding all fifteen dependencies can build a
   * CheckoutViewModel without Dagger.
   */
  public static CheckoutViewModel newInstance(Context context, UserRepository userRepository,
      SearchRepository searchRepository, CreditCardRepository creditCardRepository,
      PromoCodeRepository promoCodeRepository, SearchUseCase searchUseCase,
      GetReservationUseCase getReservationUseCase, SessionManager sessionManager,
      ExperimentFlags experimentFlags, EventTracker eventTracker,
      ParkingRepository parkingRepository, ReservationRepository reservationRepository,
      VehicleRepository vehicleRepository, CurrencyFormatter currencyFormatter,
      AppPreferences appPreferences) {
    return new CheckoutViewModel(context, userRepository, searchRepository, creditCardRepository, promoCodeRepository, searchUseCase, getReservationUseCase, sessionManager, experimentFlags, eventTracker, parkingRepository, reservationRepository, vehicleRepository, currencyFormatter, appPreferences);
  }

  @Override
  public CheckoutViewModel get() {
    // Each provider is read exactly once per call, from Context to AppPreferences. The result is
    // always a new view model.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), searchRepositoryProvider.get(), creditCardRepositoryProvider.get(), promoCodeRepositoryProvider.get(), searchUseCaseProvider.get(), getReservationUseCaseProvider.get(), sessionManagerProvider.get(), experimentFlagsProvider.get(), eventTrackerProvider.get(), parkingRepositoryProvider.get(), reservationRepositoryProvider.get(), vehicleRepositoryProvider.get(), currencyFormatterProvider.get(), appPreferencesProvider.get());
  }
}
