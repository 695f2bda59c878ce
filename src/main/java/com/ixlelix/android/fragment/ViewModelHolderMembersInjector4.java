/*
 * One static setter stores a ViewModelFactory in a ReservationFilterBottomSheet's viewModelFactory
 * field; nothing is validated, so a null factory is kept.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class ViewModelHolderMembersInjector4 implements MembersInjector<ReservationFilterBottomSheet> {
  public static void setViewModel(ReservationFilterBottomSheet instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
