/*
 * Makes RepositoryModule.provideAutoRefillRepository available as a Dagger Factory. create keeps
 * the module and four providers. get resolves each one and passes the values to the static
 * providePaymentRepository, which calls the module and rejects null. GsonCacheFactory and
 * ApiServiceFactory in this package are factories for the PurchaseRepository and
 * CreditCardRepository types taken here.
 */
package app.di.providers;

import com.ixlelix.repository.AutoRefillRepository;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.UserRepository;

import app.api.IxleLixApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an AutoRefillRepository from RepositoryModule.provideAutoRefillRepository, given user,
 * purchase and credit-card repositories and an IxleLixApi.
 */
public final class PaymentRepositoryFactory implements Factory<AutoRefillRepository> {
  private final RepositoryModule module;

  private final Provider<UserRepository> accountProvider;

  /**
   * cardProvider yields the PurchaseRepository, passed second.
   */
  private final Provider<PurchaseRepository> cardProvider;

  /**
   * serviceProvider yields the CreditCardRepository, passed third.
   */
  private final Provider<CreditCardRepository> serviceProvider;

  private final Provider<IxleLixApi> cacheKeyProvider;

  /**
   * Private, so create is the entry point; no provider is resolved at construction.
   */
  private PaymentRepositoryFactory(RepositoryModule module,
      Provider<UserRepository> accountProvider, Provider<PurchaseRepository> cardProvider,
      Provider<CreditCardRepository> serviceProvider, Provider<IxleLixApi> cacheKeyProvider) {

    this.module = module;
    this.accountProvider = accountProvider;
    this.cardProvider = cardProvider;
    this.serviceProvider = serviceProvider;
    this.cacheKeyProvider = cacheKeyProvider;

  }

  public static PaymentRepositoryFactory create(RepositoryModule module,
      Provider<UserRepository> accountProvider, Provider<PurchaseRepository> cardProvider,
      Provider<CreditCardRepository> serviceProvider, Provider<IxleLixApi> cacheKeyProvider) {

    return new PaymentRepositoryFactory(module,
        accountProvider,  cardProvider,  serviceProvider,  cacheKeyProvider);
  }

  /**
   * Arguments follow provideAutoRefillRepository's order. The PurchaseRepository and
   * CreditCardRepository come from other bindings, so building this needs both of them first.
   */
  public static AutoRefillRepository providePaymentRepository(RepositoryModule module,
      UserRepository account, PurchaseRepository card, CreditCardRepository service,
      IxleLixApi cacheKey) {

    return Preconditions.checkNotNullFromProvides(
        module.provideAutoRefillRepository(account,  card,  service,  cacheKey));
  }

  @Override
  public AutoRefillRepository get() {

    // Resolution order is user, purchase, credit card, then API. When the CreditCardRepository
    // provider is backed by ApiServiceFactory, resolving it pulls ten further dependencies.
    return providePaymentRepository(module, accountProvider.get(),  cardProvider.get(),  serviceProvider.get(),  cacheKeyProvider.get());
  }
}
