/*
 * One static setter stores the given ViewModelProvider.Factory in a ReservationCancelFragment's
 * factory field, with no null check on either argument.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class RebookSummaryFragmentMembersInjector implements MembersInjector<ReservationCancelFragment> {
  public static void setViewModelFactory(ReservationCancelFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
