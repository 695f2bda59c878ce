/*
 * One static setter puts a CreditHistoryViewModel into the given fragment's viewModel field,
 * overwriting any earlier value.
 */
package com.ixlelix.android.ui.wallet;

import di.Injector;

import viewmodel.CreditHistoryViewModel;

public abstract class CreditHistoryFragment_MembersInjector implements Injector {
  public static void injectViewModel(CreditHistoryFragment instance, CreditHistoryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
