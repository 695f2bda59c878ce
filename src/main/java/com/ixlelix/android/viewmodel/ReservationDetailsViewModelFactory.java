/*
 * Builds ReservationDetailsViewModel objects for Dagger. Each get() reads the single
 * GetReservationUseCase provider, casts the value and passes it to newInstance, which calls the
 * constructor.
 */
package com.ixlelix.android.viewmodel;

import usecase.GetReservationUseCase;

public final class ReservationDetailsViewModelFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider getReservationUseCaseProvider;

  private ReservationDetailsViewModelFactory(dagger.internal.Provider getReservationUseCaseProvider) {
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  @Override
  public ReservationDetailsViewModel get() {
    // A provider bound to another type throws ClassCastException at this cast.
    return newInstance((GetReservationUseCase) getReservationUseCaseProvider.get());
  }

  public static ReservationDetailsViewModelFactory create(
      dagger.internal.Provider getReservationUseCaseProvider) {
    return new ReservationDetailsViewModelFactory(getReservationUseCaseProvider);
  }

  public static ReservationDetailsViewModel newInstance(GetReservationUseCase getReservationUseCase) {
    return new ReservationDetailsViewModel(getReservationUseCase);
  }
}
