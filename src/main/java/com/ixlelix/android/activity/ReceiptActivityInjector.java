/*
 * Dagger member-injection helper for ReceiptActivity with static setters for a
 * ReservationRepository and a UserRepository.
 */
package com.ixlelix.android.activity;

import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class ReceiptActivityInjector implements MembersInjector<ReceiptActivity> {
  public static void setReservationRepository(ReceiptActivity receiptActivity, ReservationRepository reservationRepository) {
    receiptActivity.reservationRepository = reservationRepository;
  }

  public static void setAccountRepository(ReceiptActivity receiptActivity, UserRepository userRepository) {
    // The UserRepository is stored in the field named accountRepository.
    receiptActivity.accountRepository = userRepository;
  }
}
