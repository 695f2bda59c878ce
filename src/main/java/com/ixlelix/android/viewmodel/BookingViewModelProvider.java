/*
 * Builds ReservationDetailViewModel objects for Dagger from twelve injected Providers. create only
 * stores the Providers in a new factory. Each get() then asks every Provider for one object and
 * passes the twelve results to newInstance, which calls the view model constructor directly.
 * Nothing is cached here, so every get() returns a new view model; whether its dependencies are
 * shared between calls depends on how each Provider is bound.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;
import app.geofence.GeofenceManager;
import usecase.FetchReservationUseCase;
import usecase.GetReservationUseCase;
import usecase.ReservationDetailUseCase;
import usecase.ReservationFlowUseCase;
import usecase.ReservationStreamUseCase;
import usecase.ReservationUpdateUseCase;
import usecase.ReservationWithVehicleUseCase;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BookingViewModelProvider implements Factory<ReservationDetailViewModel> {
  /**
   * Each field is identified by its type parameter, not by its name; get() passes the fields in
   * declaration order, which matches the view model constructor.
   */
  private final Provider<AppPreferences> utilityProvider;

  private final Provider<EventTracker> locationProvider;

  private final Provider<ExperimentFlags> paymentProvider;

  private final Provider<GeofenceManager> parkingProvider;

  private final Provider<UserRepository> repositoryProvider;

  private final Provider<GetReservationUseCase> userProvider;

  private final Provider<FetchReservationUseCase> vehicleProvider;

  private final Provider<ReservationWithVehicleUseCase> reservationProvider;

  private final Provider<ReservationStreamUseCase> pricingProvider;

  private final Provider<ReservationFlowUseCase> couponProvider;

  private final Provider<ReservationDetailUseCase> analyticsProvider;

  private final Provider<ReservationUpdateUseCase> settingsProvider;

  /**
   * Private, so a factory can only come from create. Each Provider is stored as given with no null
   * check, so a null Provider surfaces as a NullPointerException only when get() runs.
   */
  private BookingViewModelProvider(Provider<AppPreferences> utilityProvider,
      Provider<EventTracker> locationProvider, Provider<ExperimentFlags> paymentProvider,
      Provider<GeofenceManager> parkingProvider, Provider<UserRepository> repositoryProvider,
      Provider<GetReservationUseCase> userProvider,
      Provider<FetchReservationUseCase> vehicleProvider,
      Provider<ReservationWithVehicleUseCase> reservationProvider,
      Provider<ReservationStreamUseCase> pricingProvider,
      Provider<ReservationFlowUseCase> couponProvider,
      Provider<ReservationDetailUseCase> analyticsProvider,
      Provider<ReservationUpdateUseCase> settingsProvider) {
    this.utilityProvider = utilityProvider;
    this.locationProvider = locationProvider;
    this.paymentProvider = paymentProvider;
    this.parkingProvider = parkingProvider;
    this.repositoryProvider = repositoryProvider;
    this.userProvider = userProvider;
    this.vehicleProvider = vehicleProvider;
    this.reservationProvider = reservationProvider;
    this.pricingProvider = pricingProvider;
    this.couponProvider = couponProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Arguments are evaluated left to right, so AppPreferences is resolved first and
   * ReservationUpdateUseCase last. If any Provider throws, the later ones are not asked and no
   * view model is built.
   */
  @Override
  public ReservationDetailViewModel get() {
    return newInstance(utilityProvider.get(), locationProvider.get(), paymentProvider.get(), parkingProvider.get(), repositoryProvider.get(), userProvider.get(), vehicleProvider.get(), reservationProvider.get(), pricingProvider.get(), couponProvider.get(), analyticsProvider.get(), settingsProvider.get());
  }

  /**
   * Called by component wiring to make the factory; it resolves nothing, so no dependency is
   * touched until get() is called.
   */
  public static BookingViewModelProvider create(Provider<AppPreferences> utilityProvider,
      Provider<EventTracker> locationProvider, Provider<ExperimentFlags> paymentProvider,
      Provider<GeofenceManager> parkingProvider, Provider<UserRepository> repositoryProvider,
      Provider<GetReservationUseCase> userProvider,
      Provider<FetchReservationUseCase> vehicleProvider,
      Provider<ReservationWithVehicleUseCase> reservationProvider,
      Provider<ReservationStreamUseCase> pricingProvider,
      Provider<ReservationFlowUseCase> couponProvider,
      Provider<ReservationDetailUseCase> analyticsProvider,
      Provider<ReservationUpdateUseCase> settingsProvider) {
    return new BookingViewModelProvider(utilityProvider, locationProvider, paymentProvider, parkingProvider, repositoryProvider, userProvider, vehicleProvider, reservationProvider, pricingProvider, couponProvider, analyticsProvider, settingsProvider);
  }

  /**
   * Static path for callers that already hold all twelve objects. Every parameter has a distinct
   * type, so passing them out of order fails to compile instead of wiring the wrong dependency.
   */
  public static ReservationDetailViewModel newInstance(AppPreferences appPreferences,
      EventTracker eventTracker, ExperimentFlags experimentFlags, GeofenceManager geofenceManager,
      UserRepository userRepository, GetReservationUseCase getReservationUseCase,
      FetchReservationUseCase fetchReservationUseCase,
      ReservationWithVehicleUseCase reservationWithVehicleUseCase,
      ReservationStreamUseCase reservationStreamUseCase,
      ReservationFlowUseCase reservationFlowUseCase,
      ReservationDetailUseCase reservationDetailUseCase,
      ReservationUpdateUseCase reservationUpdateUseCase) {
    return new ReservationDetailViewModel(appPreferences, eventTracker, experimentFlags, geofenceManager, userRepository, getReservationUseCase, fetchReservationUseCase, reservationWithVehicleUseCase, reservationStreamUseCase, reservationFlowUseCase, reservationDetailUseCase, reservationUpdateUseCase);
  }
}
