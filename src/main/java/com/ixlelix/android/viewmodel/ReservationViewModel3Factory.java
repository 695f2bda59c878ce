/*
 * Builds ReservationViewModel3 objects for Dagger from a reservation lookup use case and an event
 * tracker. Each get() reads both providers, casts the values and passes them to newInstance, which
 * calls the constructor.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import usecase.GetReservationUseCase;

public final class ReservationViewModel3Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider getReservationUseCaseProvider;

  private final dagger.internal.Provider eventTrackerProvider;

  private ReservationViewModel3Factory(dagger.internal.Provider getReservationUseCaseProvider,
      dagger.internal.Provider eventTrackerProvider) {
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ReservationViewModel3 get() {
    return newInstance((GetReservationUseCase) getReservationUseCaseProvider.get(), (EventTracker) eventTrackerProvider.get());
  }

  public static ReservationViewModel3Factory create(dagger.internal.Provider getReservationUseCaseProvider,
      dagger.internal.Provider eventTrackerProvider) {
    return new ReservationViewModel3Factory(getReservationUseCaseProvider, eventTrackerProvider);
  }

  /**
   * The EventTracker arrives in the parameter named analytics; only its position matters when it
   * is forwarded to the constructor.
   */
  public static ReservationViewModel3 newInstance(GetReservationUseCase getReservationUseCase,
      EventTracker analytics) {
    return new ReservationViewModel3(getReservationUseCase, analytics);
  }
}
