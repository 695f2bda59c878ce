/*
 * Builds ReservationListViewModel.ReservationDataSourceFactory objects for Dagger from eight
 * injected Providers: SharedPreferences, UserRepository and six reservation use cases. create
 * stores the Providers unresolved. Each get() asks every Provider once, left to right, and
 * newInstance passes the eight results to the nested factory's constructor in the same order.
 * Nothing is cached, so each get() yields a new ReservationDataSourceFactory.
 */
package com.ixlelix.android.viewmodel;

import android.content.SharedPreferences;

import usecase.CancellableReservationsUseCase;
import usecase.EditableVehicleReservationsUseCase;
import usecase.InvalidReservationsUseCase;
import usecase.PastReservationsUseCase;
import usecase.ReservationFilterUseCase;
import usecase.UpcomingReservationsUseCase;

import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreferencesViewModelProvider implements Factory<ReservationListViewModel.ReservationDataSourceFactory> {
  /**
   * Fields are matched to parameters by position rather than by name. A new dependency needs a
   * field, a parameter in the constructor and in create, and an argument at the same position in
   * get() and newInstance.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<UserRepository> repositoryProvider;

  private final Provider<InvalidReservationsUseCase> sessionProvider;

  private final Provider<UpcomingReservationsUseCase> profileProvider;

  private final Provider<PastReservationsUseCase> utilityProvider;

  private final Provider<CancellableReservationsUseCase> configProvider;

  private final Provider<EditableVehicleReservationsUseCase> trackingProvider;

  private final Provider<ReservationFilterUseCase> networkProvider;

  /**
   * Private, so factories come only from create. Providers are stored without null checks, so a
   * null one fails only once get() runs.
   */
  private PreferencesViewModelProvider(Provider<SharedPreferences> preferencesProvider,
      Provider<UserRepository> repositoryProvider,
      Provider<InvalidReservationsUseCase> sessionProvider,
      Provider<UpcomingReservationsUseCase> profileProvider,
      Provider<PastReservationsUseCase> utilityProvider,
      Provider<CancellableReservationsUseCase> configProvider,
      Provider<EditableVehicleReservationsUseCase> trackingProvider,
      Provider<ReservationFilterUseCase> networkProvider) {
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.profileProvider = profileProvider;
    this.utilityProvider = utilityProvider;
    this.configProvider = configProvider;
    this.trackingProvider = trackingProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * SharedPreferences is resolved first and ReservationFilterUseCase last; an exception from any
   * Provider stops the rest and builds nothing.
   */
  @Override
  public ReservationListViewModel.ReservationDataSourceFactory get() {
    return newInstance(preferencesProvider.get(), repositoryProvider.get(), sessionProvider.get(), profileProvider.get(), utilityProvider.get(), configProvider.get(), trackingProvider.get(), networkProvider.get());
  }

  /**
   * Returns a new factory per call and touches no dependency until get().
   */
  public static PreferencesViewModelProvider create(
      Provider<SharedPreferences> preferencesProvider, Provider<UserRepository> repositoryProvider,
      Provider<InvalidReservationsUseCase> sessionProvider,
      Provider<UpcomingReservationsUseCase> profileProvider,
      Provider<PastReservationsUseCase> utilityProvider,
      Provider<CancellableReservationsUseCase> configProvider,
      Provider<EditableVehicleReservationsUseCase> trackingProvider,
      Provider<ReservationFilterUseCase> networkProvider) {
    return new PreferencesViewModelProvider(preferencesProvider, repositoryProvider, sessionProvider, profileProvider, utilityProvider, configProvider, trackingProvider, networkProvider);
  }

  /**
   * The InvalidReservationsUseCase arrives under the parameter name userReservationsUseCase and is
   * passed third. All eight types are distinct, so a misordered call does not compile.
   */
  public static ReservationListViewModel.ReservationDataSourceFactory newInstance(
      SharedPreferences preferences, UserRepository repository,
      InvalidReservationsUseCase userReservationsUseCase,
      UpcomingReservationsUseCase upcomingReservationsUseCase,
      PastReservationsUseCase pastReservationsUseCase,
      CancellableReservationsUseCase cancellableReservationsUseCase,
      EditableVehicleReservationsUseCase editableVehicleReservationsUseCase,
      ReservationFilterUseCase reservationFilterUseCase) {
    return new ReservationListViewModel.ReservationDataSourceFactory(preferences, repository, userReservationsUseCase, upcomingReservationsUseCase, pastReservationsUseCase, cancellableReservationsUseCase, editableVehicleReservationsUseCase, reservationFilterUseCase);
  }
}
