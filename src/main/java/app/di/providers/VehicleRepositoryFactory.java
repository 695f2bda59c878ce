/*
 * Exposes RepositoryModule.providePaymentMethodRepository as a Dagger Factory. create keeps the
 * module with a CreditCardRepository provider, get resolves it, and the static
 * providePaymentMethodRepository forwards it to the module and rejects null.
 */
package app.di.providers;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.PaymentMethodRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a PaymentMethodRepository from RepositoryModule.providePaymentMethodRepository, given a
 * CreditCardRepository.
 */
public final class VehicleRepositoryFactory implements Factory<PaymentMethodRepository> {
  private final RepositoryModule module;

  /**
   * The CreditCardRepository type here is the one ApiServiceFactory in this package produces.
   */
  private final Provider<CreditCardRepository> creditCardRepositoryProvider;

  /**
   * Private; the provider is not resolved until get runs.
   */
  private VehicleRepositoryFactory(RepositoryModule module,
      Provider<CreditCardRepository> creditCardRepositoryProvider) {

    this.module = module;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;

  }

  public static VehicleRepositoryFactory create(RepositoryModule module,
      Provider<CreditCardRepository> creditCardRepositoryProvider) {

    return new VehicleRepositoryFactory(module,
        creditCardRepositoryProvider);
  }

  public static PaymentMethodRepository providePaymentMethodRepository(RepositoryModule module,
      CreditCardRepository creditCardRepository) {

    return Preconditions.checkNotNullFromProvides(
        module.providePaymentMethodRepository(creditCardRepository));
  }

  @Override
  public PaymentMethodRepository get() {

    // Each get resolves the provider and calls the module anew; this class holds no instance.
    return providePaymentMethodRepository(module, creditCardRepositoryProvider.get());
  }
}
