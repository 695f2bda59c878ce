/*
 * Supplies SmsStatusUseCase objects from a RemoteService and a CleanPhoneNumberUseCase: get()
 * reads them from the first and second provider respectively, and provide() passes both to the
 * module's createGetSmsPromoStatusUseCase, which must not return null.
 */
package factory;

import com.ixlelix.repository.RemoteService;
import usecase.CleanPhoneNumberUseCase;
import usecase.SmsStatusUseCase;

public final class SmsStatusUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private final dagger.internal.Provider provider2;

  private SmsStatusUseCaseFactory(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    this.component = component;
    this.provider = provider;
    this.provider2 = provider2;
  }

  @Override
  public SmsStatusUseCase get() {
    // Argument order follows provider order; if create receives the providers swapped, these casts
    // throw ClassCastException.
    return provide(component, (RemoteService) provider.get(), (CleanPhoneNumberUseCase) provider2.get());
  }

  public static SmsStatusUseCaseFactory create(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    return new SmsStatusUseCaseFactory(component, provider, provider2);
  }

  /**
   * Static, so the use case can be built from already obtained dependencies without a factory.
   */
  public static SmsStatusUseCase provide(
      UseCaseModule component,
      RemoteService remoteService,
      CleanPhoneNumberUseCase cleanPhoneNumberUseCase) {
    return (SmsStatusUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createGetSmsPromoStatusUseCase(remoteService, cleanPhoneNumberUseCase));
  }
}
