/*
 * One static setter puts a ChooseCurrencyViewModel into the given dialog's viewModel field,
 * replacing any earlier value.
 */
package com.ixlelix.android.ui.wallet;

import di.Injector;

import viewmodel.ChooseCurrencyViewModel;

public abstract class ChooseCurrencyDialog_MembersInjector implements Injector {
  public static void injectViewModel(ChooseCurrencyDialog instance, ChooseCurrencyViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
