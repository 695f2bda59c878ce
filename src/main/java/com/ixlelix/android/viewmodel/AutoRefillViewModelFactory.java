/*
 * Builds AutoRefillViewModel for Dagger from an AutoRefillRepository and a CurrencyFormatter.
 * create stores the two providers, and get reads one value from each on every call and passes them
 * to newInstance, which calls the constructor. newInstance can also be called directly when both
 * dependencies are already at hand.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.AutoRefillRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AutoRefillViewModelFactory implements Factory<AutoRefillViewModel> {
  private final Provider<AutoRefillRepository> autoRefillRepositoryProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private AutoRefillViewModelFactory(Provider<AutoRefillRepository> autoRefillRepositoryProvider, Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.autoRefillRepositoryProvider = autoRefillRepositoryProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static AutoRefillViewModelFactory create(
      Provider<AutoRefillRepository> autoRefillRepositoryProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new AutoRefillViewModelFactory(autoRefillRepositoryProvider, currencyFormatterProvider);
  }

  public static AutoRefillViewModel newInstance(AutoRefillRepository autoRefillRepository,
      CurrencyFormatter currencyFormatter) {
    return new AutoRefillViewModel(autoRefillRepository, currencyFormatter);
  }

  @Override
  public AutoRefillViewModel get() {
    // The providers are read in constructor-argument order, repository first, and a new view model
    // is returned on every call.
    return newInstance(autoRefillRepositoryProvider.get(), currencyFormatterProvider.get());
  }
}
