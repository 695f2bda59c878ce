/*
 * Builds CreditOfferViewModel objects for Dagger from four injected Providers. create stores them
 * unresolved. Each get() resolves them in the order CreditOfferRepository, PurchaseRepository,
 * CurrencyFormatter, UserRepository and passes the results through newInstance to the constructor,
 * so each call yields a new view model.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditOfferRepository;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptViewModelProvider implements Factory<CreditOfferViewModel> {
  private final Provider<CreditOfferRepository> bookingProvider;

  private final Provider<PurchaseRepository> repositoryProvider;

  private final Provider<CurrencyFormatter> utilityProvider;

  private final Provider<UserRepository> userProvider;

  /**
   * Private, so factories come only from create. Null Providers are not rejected here and fail
   * only inside get().
   */
  private ReceiptViewModelProvider(Provider<CreditOfferRepository> bookingProvider,
      Provider<PurchaseRepository> repositoryProvider,
      Provider<CurrencyFormatter> utilityProvider, Provider<UserRepository> userProvider) {
    this.bookingProvider = bookingProvider;
    this.repositoryProvider = repositoryProvider;
    this.utilityProvider = utilityProvider;
    this.userProvider = userProvider;
  }

  @Override
  public CreditOfferViewModel get() {
    return newInstance(bookingProvider.get(), repositoryProvider.get(), utilityProvider.get(), userProvider.get());
  }

  public static ReceiptViewModelProvider create(Provider<CreditOfferRepository> bookingProvider,
      Provider<PurchaseRepository> repositoryProvider,
      Provider<CurrencyFormatter> utilityProvider, Provider<UserRepository> userProvider) {
    return new ReceiptViewModelProvider(bookingProvider, repositoryProvider, utilityProvider, userProvider);
  }

  /**
   * Static path for callers holding all four objects; the parameter types are distinct, so a
   * misordered call does not compile.
   */
  public static CreditOfferViewModel newInstance(CreditOfferRepository creditOfferRepository,
      PurchaseRepository purchaseRepository, CurrencyFormatter currencyFormatter,
      UserRepository userRepository) {
    return new CreditOfferViewModel(creditOfferRepository, purchaseRepository, currencyFormatter, userRepository);
  }
}
