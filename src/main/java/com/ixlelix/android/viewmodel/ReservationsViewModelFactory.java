package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.AppPreferences;

import usecase.GetReservationUseCase;
import usecase.ReservationSummaryUseCase;

/**
 * Builds a ReservationsViewModel from three providers; every get() makes a new instance.
 */
public final class ReservationsViewModelFactory implements gx.e_2 {
  private final gx.j_2 appPreferencesProvider;

  private final gx.j_2 reservationSummaryUseCaseProvider;

  private final gx.j_2 getReservationUseCaseProvider;

  /**
   * Parameters are matched by position; keep the order the same in create(), get() and
   * newInstance().
   */
  private ReservationsViewModelFactory(gx.j_2 appPreferencesProvider,
      gx.j_2 reservationSummaryUseCaseProvider,
      gx.j_2 getReservationUseCaseProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.reservationSummaryUseCaseProvider = reservationSummaryUseCaseProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  @Override
  public ReservationsViewModel get() {
    // Each provider is read once per call, in field order.
    return newInstance((AppPreferences) appPreferencesProvider.get(), (ReservationSummaryUseCase) reservationSummaryUseCaseProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get());
  }

  public static ReservationsViewModelFactory create(gx.j_2 appPreferencesProvider,
      gx.j_2 reservationSummaryUseCaseProvider,
      gx.j_2 getReservationUseCaseProvider) {
    return new ReservationsViewModelFactory(appPreferencesProvider, reservationSummaryUseCaseProvider, getReservationUseCaseProvider);
  }

  /**
   * Builds without providers, for callers that already hold the three values.
   */
  public static ReservationsViewModel newInstance(AppPreferences appPreferences,
      ReservationSummaryUseCase reservationSummaryUseCase,
      GetReservationUseCase getReservationUseCase) {
    return new ReservationsViewModel(appPreferences, reservationSummaryUseCase, getReservationUseCase);
  }
}
