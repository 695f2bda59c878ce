package app.factory;

import app.usecase.UpdateEmailUseCase;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies UpdateEmailUseCase, but through createUpdateEmailUseCase; the module method name and
 * the bound type differ.
 */
public final class AvailabilityFactory implements Factory<UpdateEmailUseCase> {
  private final UseCaseModule module;
  private final Provider<UserRepository> firstProvider;

  private AvailabilityFactory(UseCaseModule module, Provider<UserRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static AvailabilityFactory create(UseCaseModule module,
                                           Provider<UserRepository> first) {
    return new AvailabilityFactory(module, first);
  }

  public static UpdateEmailUseCase provide(UseCaseModule module, UserRepository first) {
    // Result is passed through Preconditions.checkNotNullFromProvides before anyone receives it.
    return Preconditions.checkNotNullFromProvides(module.createUpdateEmailUseCase(first));
  }

  @Override
  public UpdateEmailUseCase get() {
    // New instance on every get; the UserRepository is fetched from its provider each time.
    return provide(module, firstProvider.get());
  }
}
