/*
 * Two static setters assign a UserRepository and a ViewModelFactory to a
 * ReservationParentFragment's userRepository and viewModelFactory fields; each stands alone, so
 * order does not matter and nulls pass through.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SwapFragmentMembersInjector implements MembersInjector<ReservationParentFragment> {
  public static void setRepository(ReservationParentFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setViewModel(ReservationParentFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
