package factory;

import usecase.EmptyUseCase;

/**
 * Builds an EmptyUseCase from the module alone. No providers are needed.
 */
public final class EmptyUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private EmptyUseCaseFactory(UseCaseModule component) {
    this.component = component;
  }

  @Override
  public EmptyUseCase get() {
    // Each call runs the module method again.
    return provide(component);
  }

  public static EmptyUseCaseFactory create(UseCaseModule component) {
    return new EmptyUseCaseFactory(component);
  }

  public static EmptyUseCase provide(UseCaseModule component) {
    // The cast throws if the wrapped result is not an EmptyUseCase.
    return (EmptyUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createPhoneValidator());
  }
}
