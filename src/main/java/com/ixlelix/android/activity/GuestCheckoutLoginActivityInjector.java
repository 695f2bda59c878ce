/*
 * Dagger member-injection helper storing a CurrentOrUpcomingReservationUseCase into
 * GuestCheckoutLoginActivity.
 */
package com.ixlelix.android.activity;

import usecase.CurrentOrUpcomingReservationUseCase;

import dagger.MembersInjector;

public abstract class GuestCheckoutLoginActivityInjector implements MembersInjector<GuestCheckoutLoginActivity> {
  public static void setCurrentOrUpcomingReservationUseCase(GuestCheckoutLoginActivity guestCheckoutLoginActivity, CurrentOrUpcomingReservationUseCase currentOrUpcomingReservationUseCase) {
    // The target field is named getCurrentOrUpcomingReservationUseCase, though it holds the use
    // case object itself.
    guestCheckoutLoginActivity.getCurrentOrUpcomingReservationUseCase = currentOrUpcomingReservationUseCase;
  }
}
