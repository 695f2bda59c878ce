/*
 * Builds RateListViewModel from one CurrencyFormatter. get fetches the formatter from its provider
 * and passes it to newInstance, which calls the constructor and returns a new view model each
 * time.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.CurrencyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RateListViewModelFactory implements Factory<RateListViewModel> {
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Private, so factories come only through create.
   */
  private RateListViewModelFactory(Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static RateListViewModelFactory create(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new RateListViewModelFactory(currencyFormatterProvider);
  }

  /**
   * Lets code that already holds a formatter build the view model without Dagger.
   */
  public static RateListViewModel newInstance(CurrencyFormatter currencyFormatter) {
    return new RateListViewModel(currencyFormatter);
  }

  @Override
  public RateListViewModel get() {
    return newInstance(currencyFormatterProvider.get());
  }
}
