package com.ixlelix.android.viewmodel;

import usecase.GetReservationUseCase;

/**
 * Builds a ReservationDetailsViewModel from one provider, read anew on every get().
 */
public final class ReservationDetailsViewModelFactory implements gx.e_2 {
  private final gx.j_2 getReservationUseCaseProvider;

  private ReservationDetailsViewModelFactory(gx.j_2 getReservationUseCaseProvider) {
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  @Override
  public ReservationDetailsViewModel get() {
    // The provider must yield a GetReservationUseCase, or this cast throws.
    return newInstance((GetReservationUseCase) getReservationUseCaseProvider.get());
  }

  public static ReservationDetailsViewModelFactory create(
      gx.j_2 getReservationUseCaseProvider) {
    return new ReservationDetailsViewModelFactory(getReservationUseCaseProvider);
  }

  /**
   * Lets callers that hold the use case build without the factory.
   */
  public static ReservationDetailsViewModel newInstance(GetReservationUseCase getReservationUseCase) {
    return new ReservationDetailsViewModel(getReservationUseCase);
  }
}
