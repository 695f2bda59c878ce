package factory;

import usecase.SmsPromoStatusUseCase;
import usecase.SmsStatusUseCase;

/**
 * Builds an SmsPromoStatusUseCase that depends on another use case, not on a repository.
 */
public final class SmsPromoStatusUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private SmsPromoStatusUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public SmsPromoStatusUseCase get() {
    // The provider must yield an SmsStatusUseCase, or the cast throws. It is read again on every
    // call.
    return provide(component, (SmsStatusUseCase) provider.get());
  }

  public static SmsPromoStatusUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new SmsPromoStatusUseCaseFactory(component, provider);
  }

  public static SmsPromoStatusUseCase provide(
      UseCaseModule component, SmsStatusUseCase smsStatusUseCase) {
    // The cast throws ClassCastException if the wrapped result is not an SmsPromoStatusUseCase.
    return (SmsPromoStatusUseCase) gx.i_2.e(component.createSmsPromoStatusUseCase(smsStatusUseCase));
  }
}
