/*
 * Dagger member-injection helper for ReservationCancellationBottomSheetActivity, with the same
 * three dependency types as the full-screen cancellation injector: ExperimentFlags, a
 * ReservationRepository and a CancelReservationViewModel.
 */
package com.ixlelix.android.activity;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.viewmodel.CancelReservationViewModel;
import com.ixlelix.repository.ReservationRepository;

import dagger.MembersInjector;

public abstract class ReservationCancellationBottomSheetActivityInjector implements MembersInjector<ReservationCancellationBottomSheetActivity> {
  public static void setReasonSource(ReservationCancellationBottomSheetActivity reservationCancellationBottomSheetActivity, ExperimentFlags experimentFlags) {
    // ExperimentFlags goes into the field named reasonSource, where the full-screen injector uses
    // tracker.
    reservationCancellationBottomSheetActivity.reasonSource = experimentFlags;
  }

  public static void setRepository(ReservationCancellationBottomSheetActivity reservationCancellationBottomSheetActivity, ReservationRepository reservationRepository) {
    reservationCancellationBottomSheetActivity.repository = reservationRepository;
  }

  public static void setViewModel(ReservationCancellationBottomSheetActivity reservationCancellationBottomSheetActivity, CancelReservationViewModel cancelReservationViewModel) {
    // The view model instance is stored as given; nothing here scopes it or shares it between the
    // two cancellation screens.
    reservationCancellationBottomSheetActivity.viewModel = cancelReservationViewModel;
  }
}
