/*
 * Supplies a new PriceBreakdownViewModel2 on each get() from one CurrencyFormatter Provider.
 * create wraps the Provider without resolving it, and newInstance builds the view model from an
 * already-resolved formatter.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.CurrencyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocaleViewModelProvider implements Factory<PriceBreakdownViewModel2> {
  private final Provider<CurrencyFormatter> utilityProvider;

  private LocaleViewModelProvider(Provider<CurrencyFormatter> utilityProvider) {
    this.utilityProvider = utilityProvider;
  }

  @Override
  public PriceBreakdownViewModel2 get() {
    // The formatter is requested from the Provider on every call, not once at construction.
    return newInstance(utilityProvider.get());
  }

  public static LocaleViewModelProvider create(Provider<CurrencyFormatter> utilityProvider) {
    return new LocaleViewModelProvider(utilityProvider);
  }

  public static PriceBreakdownViewModel2 newInstance(CurrencyFormatter currencyFormatter) {
    return new PriceBreakdownViewModel2(currencyFormatter);
  }
}
