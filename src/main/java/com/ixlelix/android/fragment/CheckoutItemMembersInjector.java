/*
 * Five static setters each assign one dependency to a field of a ChangeReservationFragment, with
 * no checks and no shared state; they may run in any order, and calling one twice keeps the last
 * value.
 */
package com.ixlelix.android.fragment;

import usecase.GetReservationUseCase;
import app.config.AppConfig;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class CheckoutItemMembersInjector implements MembersInjector<ChangeReservationFragment> {
  /**
   * The AppConfig argument lands in the environment field; a null instance throws
   * NullPointerException, while a null argument is simply stored.
   */
  public static void setPaymentHelper(ChangeReservationFragment instance, AppConfig environment) {
    instance.environment = environment;
  }

  public static void setCouponHelper(ChangeReservationFragment instance,
      GetReservationUseCase reservationUseCase) {
    instance.reservationUseCase = reservationUseCase;
  }

  public static void setPreferences(ChangeReservationFragment instance,
      CurrencyFormatter utility) {
    instance.utility = utility;
  }

  public static void setRepository(ChangeReservationFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setViewModel(ChangeReservationFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
