/*
 * Supplies CreditCardUseCase objects: get() takes a CreditCardRepository from the provider and
 * passes it to provide(), which builds the use case with the module's createHasCreditCardUseCase
 * and throws NullPointerException on a null result.
 */
package factory;

import com.ixlelix.repository.CreditCardRepository;
import usecase.CreditCardUseCase;

public final class CreditCardUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private CreditCardUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public CreditCardUseCase get() {
    // Nothing is cached, so each get() asks the provider and the module anew.
    return provide(component, (CreditCardRepository) provider.get());
  }

  public static CreditCardUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new CreditCardUseCaseFactory(component, provider);
  }

  public static CreditCardUseCase provide(
      UseCaseModule component, CreditCardRepository creditCardRepository) {
    return (CreditCardUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createHasCreditCardUseCase(creditCardRepository));
  }
}
