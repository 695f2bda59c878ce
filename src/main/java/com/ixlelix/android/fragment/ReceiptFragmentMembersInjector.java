/*
 * Two static setters assign a ReservationRepository and an EventTracker to fields of a
 * CancelReservationDialog; each writes one field only, so they may be called in either order and
 * repeated calls keep the last value.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import com.ixlelix.repository.ReservationRepository;

import dagger.MembersInjector;

/**
 * Injects CancelReservationDialog. setDateHelper actually writes the EventTracker into
 * ixleLixAnalytics.
 */
public abstract class ReceiptFragmentMembersInjector implements MembersInjector<CancelReservationDialog> {
  public static void setReceiptRepository(CancelReservationDialog instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void setDateHelper(CancelReservationDialog instance,
      EventTracker ixleLixAnalytics) {
    instance.ixleLixAnalytics = ixleLixAnalytics;
  }
}
