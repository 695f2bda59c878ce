/*
 * A single static setter stores a ReservationViewModel in a ViewModelHolder's viewModel field,
 * with no null check.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ReservationViewModel;

import dagger.MembersInjector;

public abstract class ViewModelHolderMembersInjector implements MembersInjector<ViewModelHolder> {
  public static void setViewModel(ViewModelHolder instance, ReservationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
