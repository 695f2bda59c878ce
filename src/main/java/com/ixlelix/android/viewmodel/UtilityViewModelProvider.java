/*
 * Builds AutoRefillViewModel2 objects for Dagger from three Providers: PurchaseRepository,
 * CurrencyFormatter and UserRepository. create stores them unresolved. Each get() resolves them in
 * that order and passes them through newInstance to the constructor, giving a new view model per
 * call.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UtilityViewModelProvider implements Factory<AutoRefillViewModel2> {
  private final Provider<PurchaseRepository> userProvider;

  private final Provider<CurrencyFormatter> localeProvider;

  private final Provider<UserRepository> repositoryProvider;

  /**
   * Private, so factories come only from create. Providers are stored without null checks, so a
   * null one fails inside get().
   */
  private UtilityViewModelProvider(Provider<PurchaseRepository> userProvider,
      Provider<CurrencyFormatter> localeProvider, Provider<UserRepository> repositoryProvider) {
    this.userProvider = userProvider;
    this.localeProvider = localeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AutoRefillViewModel2 get() {
    return newInstance(userProvider.get(), localeProvider.get(), repositoryProvider.get());
  }

  public static UtilityViewModelProvider create(Provider<PurchaseRepository> userProvider,
      Provider<CurrencyFormatter> localeProvider, Provider<UserRepository> repositoryProvider) {
    return new UtilityViewModelProvider(userProvider, localeProvider, repositoryProvider);
  }

  /**
   * Static path for callers holding all three objects; their types differ, so a misordered call
   * does not compile.
   */
  public static AutoRefillViewModel2 newInstance(PurchaseRepository purchaseRepository,
      CurrencyFormatter currencyFormatter, UserRepository userRepository) {
    return new AutoRefillViewModel2(purchaseRepository, currencyFormatter, userRepository);
  }
}
