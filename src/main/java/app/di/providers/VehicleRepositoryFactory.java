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

  private final Provider<CreditCardRepository> serviceProvider;

  private VehicleRepositoryFactory(RepositoryModule module,
      Provider<CreditCardRepository> serviceProvider) {

    this.module = module;
    this.serviceProvider = serviceProvider;

  }

  public static VehicleRepositoryFactory create(RepositoryModule module,
      Provider<CreditCardRepository> serviceProvider) {

    return new VehicleRepositoryFactory(module,
        serviceProvider);
  }

  public static PaymentMethodRepository providePaymentMethodRepository(RepositoryModule module,
      CreditCardRepository service) {

    return Preconditions.checkNotNullFromProvides(
        module.providePaymentMethodRepository(service));
  }

  /**
   * Resolves the CreditCardRepository provider on each call before delegating.
   */
  @Override
  public PaymentMethodRepository get() {

    return providePaymentMethodRepository(module, serviceProvider.get());
  }
}
