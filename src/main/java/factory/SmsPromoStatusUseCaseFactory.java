/*
 * Supplies SmsPromoStatusUseCase objects built on another use case: get() pulls a SmsStatusUseCase
 * from the provider and provide() hands it to the module's createSmsPromoStatusStateUseCase,
 * refusing a null result.
 */
package factory;

import usecase.SmsPromoStatusUseCase;
import usecase.SmsStatusUseCase;

public final class SmsPromoStatusUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private SmsPromoStatusUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public SmsPromoStatusUseCase get() {
    // The SmsStatusUseCase is requested on each call, so its lifetime is whatever the provider
    // gives.
    return provide(component, (SmsStatusUseCase) provider.get());
  }

  public static SmsPromoStatusUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new SmsPromoStatusUseCaseFactory(component, provider);
  }

  public static SmsPromoStatusUseCase provide(
      UseCaseModule component, SmsStatusUseCase smsStatusUseCase) {
    return (SmsPromoStatusUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createSmsPromoStatusStateUseCase(smsStatusUseCase));
  }
}
