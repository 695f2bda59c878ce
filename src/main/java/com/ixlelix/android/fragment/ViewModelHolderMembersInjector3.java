/*
 * One static setter assigns an AccountDeleteViewModel to a DeleteAccountBottomSheet's viewModel
 * field, replacing any value set earlier.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.AccountDeleteViewModel;

import dagger.MembersInjector;

public abstract class ViewModelHolderMembersInjector3 implements MembersInjector<DeleteAccountBottomSheet> {
  public static void setViewModel(DeleteAccountBottomSheet instance, AccountDeleteViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
