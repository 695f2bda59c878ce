/*
 * Sets a CancelReservationDialogFragment's event tracker and reservation use case by direct field
 * writes. The two setters are independent and store their arguments unchanged.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import usecase.GetReservationUseCase;

import dagger.MembersInjector;

public abstract class PaymentEventInjector implements MembersInjector {

    public static void injectEventLogger(final CancelReservationDialogFragment fragment, final EventTracker eventTracker) {
        fragment.eventTracker = eventTracker;
    }

    /**
     * Stores the GetReservationUseCase in the reservationUseCase field.
     */
    public static void injectPaymentProvider(final CancelReservationDialogFragment fragment, GetReservationUseCase reservationUseCase) {
        fragment.reservationUseCase = reservationUseCase;
    }
}
