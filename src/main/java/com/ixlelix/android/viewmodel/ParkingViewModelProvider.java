/*
 * Supplies a new ReservationViewModel on each get() from one GetReservationUseCase Provider.
 * create wraps the Provider unresolved, and newInstance builds the view model from a use case
 * already in hand.
 */
package com.ixlelix.android.viewmodel;

import usecase.GetReservationUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ParkingViewModelProvider implements Factory<ReservationViewModel> {
  private final Provider<GetReservationUseCase> clientProvider;

  private ParkingViewModelProvider(Provider<GetReservationUseCase> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ReservationViewModel get() {
    // The use case is requested when get() runs, not at construction.
    return newInstance(clientProvider.get());
  }

  public static ParkingViewModelProvider create(Provider<GetReservationUseCase> clientProvider) {
    return new ParkingViewModelProvider(clientProvider);
  }

  public static ReservationViewModel newInstance(GetReservationUseCase getReservationUseCase) {
    return new ReservationViewModel(getReservationUseCase);
  }
}
