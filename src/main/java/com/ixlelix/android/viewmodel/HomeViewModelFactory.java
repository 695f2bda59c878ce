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

/**
 * Builds a HomeViewModel from seventeen providers; each get() reads all of them and makes a new
 * instance.
 */
public final class HomeViewModelFactory implements gx.e_2 {
  private final gx.j_2 searchRepositoryProvider;

  private final gx.j_2 purchaseRepositoryProvider;

  private final gx.j_2 sessionManagerProvider;

  private final gx.j_2 eventTrackerProvider;

  private final gx.j_2 appPreferencesProvider;

  private final gx.j_2 reservationRepositoryProvider;

  private final gx.j_2 creditCardRepositoryProvider;

  private final gx.j_2 userRepositoryProvider;

  private final gx.j_2 currencyFormatterProvider;

  private final gx.j_2 currentReservationUseCaseProvider;

  private final gx.j_2 getCurrentOrUpcomingReservationsUseCaseProvider;

  private final gx.j_2 getRecentReservationsUseCaseProvider;

  private final gx.j_2 getReservationUseCaseProvider;

  private final gx.j_2 favoriteSpotByIdUseCaseProvider;

  private final gx.j_2 checkFacilityAvailabilityUseCaseProvider;

  private final gx.j_2 favoriteSpotsWithDistanceUseCaseProvider;

  private final gx.j_2 getFacilityTimesParkedUseCaseProvider;

  /**
   * With this many providers of one type, the parameter order in this constructor, create(), get()
   * and newInstance() is the only thing that matches each to its value; a swap between two use
   * cases compiles and fails only at run time.
   */
  private HomeViewModelFactory(gx.j_2 searchRepositoryProvider,
      gx.j_2 purchaseRepositoryProvider,
      gx.j_2 sessionManagerProvider,
      gx.j_2 eventTrackerProvider,
      gx.j_2 appPreferencesProvider,
      gx.j_2 reservationRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 userRepositoryProvider,
      gx.j_2 currencyFormatterProvider,
      gx.j_2 currentReservationUseCaseProvider,
      gx.j_2 getCurrentOrUpcomingReservationsUseCaseProvider,
      gx.j_2 getRecentReservationsUseCaseProvider,
      gx.j_2 getReservationUseCaseProvider,
      gx.j_2 favoriteSpotByIdUseCaseProvider,
      gx.j_2 checkFacilityAvailabilityUseCaseProvider,
      gx.j_2 favoriteSpotsWithDistanceUseCaseProvider,
      gx.j_2 getFacilityTimesParkedUseCaseProvider) {
    // Each field simply keeps its provider; nothing is read until get().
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
    // The providers are read in field order; a provider that yields the wrong type throws
    // ClassCastException here, and any providers after it are not read.
    return newInstance((SearchRepository) searchRepositoryProvider.get(), (PurchaseRepository) purchaseRepositoryProvider.get(), (SessionManager) sessionManagerProvider.get(), (EventTracker) eventTrackerProvider.get(), (AppPreferences) appPreferencesProvider.get(), (ReservationRepository) reservationRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (UserRepository) userRepositoryProvider.get(), (CurrencyFormatter) currencyFormatterProvider.get(), (CurrentReservationUseCase) currentReservationUseCaseProvider.get(), (GetCurrentOrUpcomingReservationsUseCase) getCurrentOrUpcomingReservationsUseCaseProvider.get(), (GetRecentReservationsUseCase) getRecentReservationsUseCaseProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get(), (FavoriteSpotByIdUseCase) favoriteSpotByIdUseCaseProvider.get(), (CheckFacilityAvailabilityUseCase) checkFacilityAvailabilityUseCaseProvider.get(), (FavoriteSpotsWithDistanceUseCase) favoriteSpotsWithDistanceUseCaseProvider.get(), (GetFacilityTimesParkedUseCase) getFacilityTimesParkedUseCaseProvider.get());
  }

  /**
   * A public entry point, since the constructor is private; it takes the same seventeen providers
   * in the same order.
   */
  public static HomeViewModelFactory create(gx.j_2 searchRepositoryProvider,
      gx.j_2 purchaseRepositoryProvider,
      gx.j_2 sessionManagerProvider,
      gx.j_2 eventTrackerProvider,
      gx.j_2 appPreferencesProvider,
      gx.j_2 reservationRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 userRepositoryProvider,
      gx.j_2 currencyFormatterProvider,
      gx.j_2 currentReservationUseCaseProvider,
      gx.j_2 getCurrentOrUpcomingReservationsUseCaseProvider,
      gx.j_2 getRecentReservationsUseCaseProvider,
      gx.j_2 getReservationUseCaseProvider,
      gx.j_2 favoriteSpotByIdUseCaseProvider,
      gx.j_2 checkFacilityAvailabilityUseCaseProvider,
      gx.j_2 favoriteSpotsWithDistanceUseCaseProvider,
      gx.j_2 getFacilityTimesParkedUseCaseProvider) {
    return new HomeViewModelFactory(searchRepositoryProvider, purchaseRepositoryProvider, sessionManagerProvider, eventTrackerProvider, appPreferencesProvider, reservationRepositoryProvider, creditCardRepositoryProvider, userRepositoryProvider, currencyFormatterProvider, currentReservationUseCaseProvider, getCurrentOrUpcomingReservationsUseCaseProvider, getRecentReservationsUseCaseProvider, getReservationUseCaseProvider, favoriteSpotByIdUseCaseProvider, checkFacilityAvailabilityUseCaseProvider, favoriteSpotsWithDistanceUseCaseProvider, getFacilityTimesParkedUseCaseProvider);
  }

  /**
   * The names sessionRepository and analytics hold the session manager and the event tracker; the
   * positions, not the names, must match the HomeViewModel constructor.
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
    // The argument order must match the constructor exactly, since several neighbouring parameters
    // are reservation use cases that a swap could mix up.
    return new HomeViewModel(searchRepository, purchaseRepository, sessionRepository, analytics, appPreferences, reservationRepository, creditCardRepository, userRepository, currencyFormatter, currentReservationUseCase, getCurrentOrUpcomingReservationsUseCase, getRecentReservationsUseCase, getReservationUseCase, favoriteSpotByIdUseCase, checkFacilityAvailabilityUseCase, favoriteSpotsWithDistanceUseCase, getFacilityTimesParkedUseCase);
  }
}
