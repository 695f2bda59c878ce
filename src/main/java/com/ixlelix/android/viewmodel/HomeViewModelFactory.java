/*
 * Builds HomeViewModel objects for Dagger from seventeen dependencies: nine repositories and
 * services (search, purchase, session, event tracking, preferences, reservations, credit cards,
 * users, currency formatting) and eight reservation and facility use cases. The factory keeps one
 * provider per dependency. Each get() asks every provider for a value, casts it and passes the
 * full set to newInstance, which calls the HomeViewModel constructor. Providers are only read when
 * get() runs, so each view model receives whatever the bindings supply at that moment. The
 * constructor is private, so create is the public entry point.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import usecase.CheckFacilityAvailabilityUseCase;
import usecase.CurrentReservationUseCase;
import usecase.FavoriteSpotByIdUseCase;
import usecase.FavoriteSpotsWithDistanceUseCase;
import usecase.GetCurrentOrUpcomingReservationsUseCase;
import usecase.GetFacilityTimesParkedUseCase;
import usecase.GetRecentReservationsUseCase;
import usecase.GetReservationUseCase;

public final class HomeViewModelFactory implements dagger.internal.Factory {
  /**
   * Providers for the nine repository and service dependencies. Each is read only in get(), and
   * its position in the argument list fixes which HomeViewModel constructor argument it feeds.
   */
  private final dagger.internal.Provider searchRepositoryProvider;

  private final dagger.internal.Provider purchaseRepositoryProvider;

  private final dagger.internal.Provider sessionManagerProvider;

  private final dagger.internal.Provider eventTrackerProvider;

  private final dagger.internal.Provider appPreferencesProvider;

  private final dagger.internal.Provider reservationRepositoryProvider;

  private final dagger.internal.Provider creditCardRepositoryProvider;

  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider currencyFormatterProvider;

  /**
   * Providers for the eight use cases, declared in the same order as the matching newInstance
   * parameters.
   */
  private final dagger.internal.Provider currentReservationUseCaseProvider;

  private final dagger.internal.Provider getCurrentOrUpcomingReservationsUseCaseProvider;

  private final dagger.internal.Provider getRecentReservationsUseCaseProvider;

  private final dagger.internal.Provider getReservationUseCaseProvider;

  private final dagger.internal.Provider favoriteSpotByIdUseCaseProvider;

  private final dagger.internal.Provider checkFacilityAvailabilityUseCaseProvider;

  private final dagger.internal.Provider favoriteSpotsWithDistanceUseCaseProvider;

  private final dagger.internal.Provider getFacilityTimesParkedUseCaseProvider;

  /**
   * Private, so instances come only through create. It just stores the seventeen providers without
   * calling them, so nothing is resolved until get() runs. The arguments are positional and all
   * share the raw Provider type, so swapping two of them still compiles but fails with a
   * ClassCastException in get().
   */
  private HomeViewModelFactory(dagger.internal.Provider searchRepositoryProvider,
      dagger.internal.Provider purchaseRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider eventTrackerProvider,
      dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider reservationRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider currencyFormatterProvider,
      dagger.internal.Provider currentReservationUseCaseProvider,
      dagger.internal.Provider getCurrentOrUpcomingReservationsUseCaseProvider,
      dagger.internal.Provider getRecentReservationsUseCaseProvider,
      dagger.internal.Provider getReservationUseCaseProvider,
      dagger.internal.Provider favoriteSpotByIdUseCaseProvider,
      dagger.internal.Provider checkFacilityAvailabilityUseCaseProvider,
      dagger.internal.Provider favoriteSpotsWithDistanceUseCaseProvider,
      dagger.internal.Provider getFacilityTimesParkedUseCaseProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.currentReservationUseCaseProvider = currentReservationUseCaseProvider;
    this.getCurrentOrUpcomingReservationsUseCaseProvider = getCurrentOrUpcomingReservationsUseCaseProvider;
    this.getRecentReservationsUseCaseProvider = getRecentReservationsUseCaseProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
    this.favoriteSpotByIdUseCaseProvider = favoriteSpotByIdUseCaseProvider;
    this.checkFacilityAvailabilityUseCaseProvider = checkFacilityAvailabilityUseCaseProvider;
    this.favoriteSpotsWithDistanceUseCaseProvider = favoriteSpotsWithDistanceUseCaseProvider;
    this.getFacilityTimesParkedUseCaseProvider = getFacilityTimesParkedUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in field order: search
    // repository first, times-parked use case last. Each raw result is cast to its expected type,
    // and a binding of the wrong type throws ClassCastException here. If any provider throws, the
    // later ones are not called and no view model is built.
    return newInstance((SearchRepository) searchRepositoryProvider.get(), (PurchaseRepository) purchaseRepositoryProvider.get(), (SessionManager) sessionManagerProvider.get(), (EventTracker) eventTrackerProvider.get(), (AppPreferences) appPreferencesProvider.get(), (ReservationRepository) reservationRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (UserRepository) userRepositoryProvider.get(), (CurrencyFormatter) currencyFormatterProvider.get(), (CurrentReservationUseCase) currentReservationUseCaseProvider.get(), (GetCurrentOrUpcomingReservationsUseCase) getCurrentOrUpcomingReservationsUseCaseProvider.get(), (GetRecentReservationsUseCase) getRecentReservationsUseCaseProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get(), (FavoriteSpotByIdUseCase) favoriteSpotByIdUseCaseProvider.get(), (CheckFacilityAvailabilityUseCase) checkFacilityAvailabilityUseCaseProvider.get(), (FavoriteSpotsWithDistanceUseCase) favoriteSpotsWithDistanceUseCaseProvider.get(), (GetFacilityTimesParkedUseCase) getFacilityTimesParkedUseCaseProvider.get());
  }

  /**
   * Static entry point for the component wiring. It returns a new factory on each call, passing
   * the seventeen providers straight through in the same order.
   */
  public static HomeViewModelFactory create(dagger.internal.Provider searchRepositoryProvider,
      dagger.internal.Provider purchaseRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider eventTrackerProvider,
      dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider reservationRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider currencyFormatterProvider,
      dagger.internal.Provider currentReservationUseCaseProvider,
      dagger.internal.Provider getCurrentOrUpcomingReservationsUseCaseProvider,
      dagger.internal.Provider getRecentReservationsUseCaseProvider,
      dagger.internal.Provider getReservationUseCaseProvider,
      dagger.internal.Provider favoriteSpotByIdUseCaseProvider,
      dagger.internal.Provider checkFacilityAvailabilityUseCaseProvider,
      dagger.internal.Provider favoriteSpotsWithDistanceUseCaseProvider,
      dagger.internal.Provider getFacilityTimesParkedUseCaseProvider) {
    return new HomeViewModelFactory(searchRepositoryProvider, purchaseRepositoryProvider, sessionManagerProvider, eventTrackerProvider, appPreferencesProvider, reservationRepositoryProvider, creditCardRepositoryProvider, userRepositoryProvider, currencyFormatterProvider, currentReservationUseCaseProvider, getCurrentOrUpcomingReservationsUseCaseProvider, getRecentReservationsUseCaseProvider, getReservationUseCaseProvider, favoriteSpotByIdUseCaseProvider, checkFacilityAvailabilityUseCaseProvider, favoriteSpotsWithDistanceUseCaseProvider, getFacilityTimesParkedUseCaseProvider);
  }

  /**
   * Builds a HomeViewModel from ready values without providers, as get() does. The SessionManager
   * arrives in the parameter named sessionRepository and the EventTracker in analytics; only
   * position, not name, decides where each value lands in the constructor.
   */
  public static HomeViewModel newInstance(SearchRepository searchRepository,
      PurchaseRepository purchaseRepository, SessionManager sessionRepository,
      EventTracker analytics, AppPreferences appPreferences,
      ReservationRepository reservationRepository, CreditCardRepository creditCardRepository,
      UserRepository userRepository, CurrencyFormatter currencyFormatter,
      CurrentReservationUseCase currentReservationUseCase,
      GetCurrentOrUpcomingReservationsUseCase getCurrentOrUpcomingReservationsUseCase,
      GetRecentReservationsUseCase getRecentReservationsUseCase,
      GetReservationUseCase getReservationUseCase,
      FavoriteSpotByIdUseCase favoriteSpotByIdUseCase,
      CheckFacilityAvailabilityUseCase checkFacilityAvailabilityUseCase,
      FavoriteSpotsWithDistanceUseCase favoriteSpotsWithDistanceUseCase,
      GetFacilityTimesParkedUseCase getFacilityTimesParkedUseCase) {
    // Forwards every argument unchanged and in declaration order. Nothing is checked for null
    // here, so nulls pass straight through to the HomeViewModel constructor.
    return new HomeViewModel(searchRepository, purchaseRepository, sessionRepository, analytics, appPreferences, reservationRepository, creditCardRepository, userRepository, currencyFormatter, currentReservationUseCase, getCurrentOrUpcomingReservationsUseCase, getRecentReservationsUseCase, getReservationUseCase, favoriteSpotByIdUseCase, checkFacilityAvailabilityUseCase, favoriteSpotsWithDistanceUseCase, getFacilityTimesParkedUseCase);
  }
}
