/*
 * One static setter stores the given ReservationRepository in a SelfServiceDescriptionFragment's
 * reservationRepository field, with no checks on either argument.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.ReservationRepository;

import dagger.MembersInjector;

public abstract class ReceiptHelperMembersInjector implements MembersInjector<SelfServiceDescriptionFragment> {
  public static void setReceiptRepository(SelfServiceDescriptionFragment instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }
}
