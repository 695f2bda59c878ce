/*
 * Supplies SmsVerificationUseCase objects: get() takes a RemoteService from the first provider and
 * a CleanPhoneNumberUseCase from the second and hands them to provide(), which calls the module's
 * createSmsVerificationUseCase.
 */
package factory;

import com.ixlelix.repository.RemoteService;
import usecase.CleanPhoneNumberUseCase;
import usecase.SmsVerificationUseCase;

public final class SmsVerificationUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private final dagger.internal.Provider provider2;

  private SmsVerificationUseCaseFactory(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    this.component = component;
    this.provider = provider;
    this.provider2 = provider2;
  }

  @Override
  public SmsVerificationUseCase get() {
    // Both providers are queried on every call, and each value is cast to the type of its
    // position, so create must receive them in this order.
    return provide(component, (RemoteService) provider.get(), (CleanPhoneNumberUseCase) provider2.get());
  }

  public static SmsVerificationUseCaseFactory create(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    return new SmsVerificationUseCaseFactory(component, provider, provider2);
  }

  public static SmsVerificationUseCase provide(
      UseCaseModule component,
      RemoteService remoteService,
      CleanPhoneNumberUseCase cleanPhoneNumberUseCase) {
    // A null module result is turned into NullPointerException here.
    return (SmsVerificationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
        component.createSmsVerificationUseCase(remoteService, cleanPhoneNumberUseCase));
  }
}
