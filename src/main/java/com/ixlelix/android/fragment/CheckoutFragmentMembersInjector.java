/*
 * Holds one static setter that assigns a ViewModelProvider.Factory directly to a
 * DaySelectionFragment's viewModelFactory field, replacing whatever was there.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class CheckoutFragmentMembersInjector implements MembersInjector<DaySelectionFragment> {
  public static void setViewModelFactory(DaySelectionFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
