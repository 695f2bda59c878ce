/*
 * One static setter assigns the given ViewModelProvider.Factory to a
 * CheckoutItemParkingTypeFragment's viewModelFactory field, without null checks, so a null factory
 * is stored unchanged.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class CheckoutItemParkingTypeFragmentMembersInjector implements MembersInjector<CheckoutItemParkingTypeFragment> {
  public static void setViewModelFactory(CheckoutItemParkingTypeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
