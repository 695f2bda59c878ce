package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import usecase.GetReservationUseCase;

/**
 * Builds a ReservationViewModel3 from two providers on every get().
 */
public final class ReservationViewModel3Factory implements gx.e_2 {
  private final gx.j_2 getReservationUseCaseProvider;

  private final gx.j_2 eventTrackerProvider;

  private ReservationViewModel3Factory(gx.j_2 getReservationUseCaseProvider,
      gx.j_2 eventTrackerProvider) {
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ReservationViewModel3 get() {
    // The use case is read before the event tracker.
    return newInstance((GetReservationUseCase) getReservationUseCaseProvider.get(), (EventTracker) eventTrackerProvider.get());
  }

  public static ReservationViewModel3Factory create(gx.j_2 getReservationUseCaseProvider,
      gx.j_2 eventTrackerProvider) {
    return new ReservationViewModel3Factory(getReservationUseCaseProvider, eventTrackerProvider);
  }

  /**
   * The analytics parameter is the event tracker.
   */
  public static ReservationViewModel3 newInstance(GetReservationUseCase getReservationUseCase,
      EventTracker analytics) {
    return new ReservationViewModel3(getReservationUseCase, analytics);
  }
}
