/*
 * One static setter assigns a PromoCodeViewModel instance directly to a PromoCodeFragment's
 * viewModel field, replacing any earlier one.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.PromoCodeViewModel;

import dagger.MembersInjector;

public abstract class RebookPaymentFragmentMembersInjector implements MembersInjector<PromoCodeFragment> {
  public static void setViewModel(PromoCodeFragment instance, PromoCodeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
