package com.ixlelix.android.activity;

import usecase.CurrentOrUpcomingReservationUseCase;

import dx.b_2;

/**
 * Stores the use case in the GuestCheckoutLoginActivity field of the same name.
 */
public abstract class GuestCheckoutLoginActivityInjector implements b_2 {
  public static void setCurrentOrUpcomingReservationUseCase(GuestCheckoutLoginActivity guestCheckoutLoginActivity, CurrentOrUpcomingReservationUseCase currentOrUpcomingReservationUseCase) {
    guestCheckoutLoginActivity.currentOrUpcomingReservationUseCase = currentOrUpcomingReservationUseCase;
  }
}
