/*
 * Dagger members injector for HomeScreen that sets nine fields: configuration, reservation, user,
 * credit card and vehicle repositories, an event tracker, a search view model and use cases for
 * upcoming and recent reservations. create stores one provider per field; injectMembers pulls a
 * value from each provider in turn and passes it to the matching static setter, which assigns the
 * field directly. Those setters are public and static, so one field can be set without the others.
 */
package com.ixlelix.android.auto.screen;

import usecase.GetRecentReservationsUseCase;
import usecase.UpcomingReservationsUseCase;

import com.ixlelix.android.viewmodel.SearchViewModel2;
import com.ixlelix.repository.VehicleRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.ConfigurationRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.CreditCardRepository;

import dagger.MembersInjector;

import app.analytics.EventTracker;

import dagger.internal.Provider;

public final class HomeScreen_MembersInjector implements MembersInjector<HomeScreen> {
  /**
   * Holding providers rather than values defers every lookup until injectMembers, and each call of
   * it queries the providers again.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CreditCardRepository> creditCardRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<EventTracker> ixleLixAnalyticsProvider;

  /**
   * Supplies the SearchViewModel2 that lands in the bookingViewModel field.
   */
  private final Provider<SearchViewModel2> bookingViewModelProvider;

  /**
   * Supplies an UpcomingReservationsUseCase for the getUpcomingReservationsUseCase field.
   */
  private final Provider<UpcomingReservationsUseCase> getUpcomingReservationsUseCaseProvider;

  private final Provider<GetRecentReservationsUseCase> getRecentReservationsUseCaseProvider;

  /**
   * Private so instances come only from create; it just stores the nine providers and calls none
   * of them.
   */
  private HomeScreen_MembersInjector(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<SearchViewModel2> bookingViewModelProvider,
      Provider<UpcomingReservationsUseCase> getUpcomingReservationsUseCaseProvider,
      Provider<GetRecentReservationsUseCase> getRecentReservationsUseCaseProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.ixleLixAnalyticsProvider = ixleLixAnalyticsProvider;
    this.bookingViewModelProvider = bookingViewModelProvider;
    this.getUpcomingReservationsUseCaseProvider = getUpcomingReservationsUseCaseProvider;
    this.getRecentReservationsUseCaseProvider = getRecentReservationsUseCaseProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order, without null checks, and
   * returns the injector typed as MembersInjector<HomeScreen>.
   */
  public static MembersInjector<HomeScreen> create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<SearchViewModel2> bookingViewModelProvider,
      Provider<UpcomingReservationsUseCase> getUpcomingReservationsUseCaseProvider,
      Provider<GetRecentReservationsUseCase> getRecentReservationsUseCaseProvider) {
    return new HomeScreen_MembersInjector(configurationRepositoryProvider, reservationRepositoryProvider, userRepositoryProvider, creditCardRepositoryProvider, vehicleRepositoryProvider, ixleLixAnalyticsProvider, bookingViewModelProvider, getUpcomingReservationsUseCaseProvider, getRecentReservationsUseCaseProvider);
  }

  @Override
  public void injectMembers(HomeScreen instance) {
    // Each provider's get runs immediately before its field is written, so if one throws, the
    // fields set earlier remain and the later ones stay unset.
    injectConfigurationRepository(instance, configurationRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectCreditCardRepository(instance, creditCardRepositoryProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectIxleLixAnalytics(instance, ixleLixAnalyticsProvider.get());
    // The view model is written to the field named bookingViewModel.
    injectBookingViewModel(instance, bookingViewModelProvider.get());
    injectGetUpcomingReservationsUseCase(instance, getUpcomingReservationsUseCaseProvider.get());
    injectGetRecentReservationsUseCase(instance, getRecentReservationsUseCaseProvider.get());
  }

  /**
   * Assigns without checking, so a null argument leaves the field null.
   */
  public static void injectConfigurationRepository(HomeScreen instance,
      ConfigurationRepository configurationRepository) {
    instance.configurationRepository = configurationRepository;
  }

  public static void injectReservationRepository(HomeScreen instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectUserRepository(HomeScreen instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectCreditCardRepository(HomeScreen instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  public static void injectVehicleRepository(HomeScreen instance,
      VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }

  /**
   * The EventTracker is stored under the field name ixleLixAnalytics.
   */
  public static void injectIxleLixAnalytics(HomeScreen instance, EventTracker ixleLixAnalytics) {
    instance.ixleLixAnalytics = ixleLixAnalytics;
  }

  /**
   * Overwrites any earlier bookingViewModel, so injecting twice replaces the first instance.
   */
  public static void injectBookingViewModel(HomeScreen instance,
      SearchViewModel2 bookingViewModel) {
    instance.bookingViewModel = bookingViewModel;
  }

  /**
   * Writes the upcoming-reservations use case; injectMembers calls this right after setting the
   * view model.
   */
  public static void injectGetUpcomingReservationsUseCase(HomeScreen instance,
      UpcomingReservationsUseCase getUpcomingReservationsUseCase) {
    instance.getUpcomingReservationsUseCase = getUpcomingReservationsUseCase;
  }

  /**
   * Final setter; it writes getRecentReservationsUseCase, the last field injectMembers fills.
   */
  public static void injectGetRecentReservationsUseCase(HomeScreen instance,
      GetRecentReservationsUseCase getRecentReservationsUseCase) {
    instance.getRecentReservationsUseCase = getRecentReservationsUseCase;
  }
}
