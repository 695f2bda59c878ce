/*
 * Builds ReservationsViewModel objects for Dagger from app preferences, a reservation summary use
 * case and a reservation lookup use case. Each get() calls the three providers in that order,
 * casts the results and passes them to newInstance, which calls the constructor.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.AppPreferences;

import usecase.GetReservationUseCase;
import usecase.ReservationSummaryUseCase;

public final class ReservationsViewModelFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider appPreferencesProvider;

  private final dagger.internal.Provider reservationSummaryUseCaseProvider;

  private final dagger.internal.Provider getReservationUseCaseProvider;

  /**
   * Stores the providers without calling them. create is the public route to this private
   * constructor and keeps the same argument order.
   */
  private ReservationsViewModelFactory(dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider reservationSummaryUseCaseProvider,
      dagger.internal.Provider getReservationUseCaseProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.reservationSummaryUseCaseProvider = reservationSummaryUseCaseProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  @Override
  public ReservationsViewModel get() {
    // A provider bound to a type other than its cast throws ClassCastException here, and no view
    // model is built.
    return newInstance((AppPreferences) appPreferencesProvider.get(), (ReservationSummaryUseCase) reservationSummaryUseCaseProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get());
  }

  public static ReservationsViewModelFactory create(dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider reservationSummaryUseCaseProvider,
      dagger.internal.Provider getReservationUseCaseProvider) {
    return new ReservationsViewModelFactory(appPreferencesProvider, reservationSummaryUseCaseProvider, getReservationUseCaseProvider);
  }

  public static ReservationsViewModel newInstance(AppPreferences appPreferences,
      ReservationSummaryUseCase reservationSummaryUseCase,
      GetReservationUseCase getReservationUseCase) {
    return new ReservationsViewModel(appPreferences, reservationSummaryUseCase, getReservationUseCase);
  }
}
