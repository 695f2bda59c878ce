package factory;

import com.ixlelix.repository.CreditCardRepository;
import usecase.CreditCardUseCase;

/**
 * Builds a CreditCardUseCase from the module and a CreditCardRepository provider.
 */
public final class CreditCardUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private CreditCardUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public CreditCardUseCase get() {
    // Each call reads the provider again. A non-CreditCardRepository value makes the cast throw.
    return provide(component, (CreditCardRepository) provider.get());
  }

  public static CreditCardUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new CreditCardUseCaseFactory(component, provider);
  }

  public static CreditCardUseCase provide(
      UseCaseModule component, CreditCardRepository creditCardRepository) {
    // The cast throws ClassCastException if the wrapped result is not a CreditCardUseCase.
    return (CreditCardUseCase) gx.i_2.e(component.createCreditCardUseCase(creditCardRepository));
  }
}
