/*
 * Supplies CleanPhoneNumberUseCase objects: get() delegates to the static provide(), which calls
 * the module's createCleanPhoneNumberUseCase with no other inputs and throws NullPointerException
 * through checkNotNullFromProvides if the module returns null.
 */
package factory;

import usecase.CleanPhoneNumberUseCase;

public final class CleanPhoneNumberUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private CleanPhoneNumberUseCaseFactory(UseCaseModule component) {
    this.component = component;
  }

  @Override
  public CleanPhoneNumberUseCase get() {
    return provide(component);
  }

  public static CleanPhoneNumberUseCaseFactory create(UseCaseModule component) {
    return new CleanPhoneNumberUseCaseFactory(component);
  }

  public static CleanPhoneNumberUseCase provide(UseCaseModule component) {
    return (CleanPhoneNumberUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createCleanPhoneNumberUseCase());
  }
}
