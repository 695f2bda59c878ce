/*
 * Dagger member-injection helper for ReservationCancellationActivity: three static setters store
 * ExperimentFlags, a ReservationRepository and a ready CancelReservationViewModel instance into
 * its fields.
 */
package com.ixlelix.android.activity;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.viewmodel.CancelReservationViewModel;
import com.ixlelix.repository.ReservationRepository;

import dagger.MembersInjector;

public abstract class ReservationCancellationActivityInjector implements MembersInjector<ReservationCancellationActivity> {
  public static void setTracker(ReservationCancellationActivity reservationCancellationActivity, ExperimentFlags experimentFlags) {
    // The field named tracker receives ExperimentFlags.
    reservationCancellationActivity.tracker = experimentFlags;
  }

  public static void setRepository(ReservationCancellationActivity reservationCancellationActivity, ReservationRepository reservationRepository) {
    // No null checks, and the assignments are order-independent.
    reservationCancellationActivity.repository = reservationRepository;
  }

  public static void setViewModel(ReservationCancellationActivity reservationCancellationActivity, CancelReservationViewModel cancelReservationViewModel) {
    // A built view model is injected directly, so no factory is involved here.
    reservationCancellationActivity.viewModel = cancelReservationViewModel;
  }
}
