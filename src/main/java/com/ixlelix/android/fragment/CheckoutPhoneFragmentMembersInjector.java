/*
 * A single static setter puts a ViewModelProvider.Factory into a CheckoutItemPhoneFragment's
 * viewModelFactory field, overwriting any earlier value on each call.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class CheckoutPhoneFragmentMembersInjector implements MembersInjector<CheckoutItemPhoneFragment> {
  public static void setViewModelFactory(CheckoutItemPhoneFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
