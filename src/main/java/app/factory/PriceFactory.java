/*
 * Supplies a GetFacilityTimesParkedUseCase from a user repository alone. get pulls the repository
 * from its provider on each call and passes it to the static provide, which invokes the module
 * method and rejects a null result.
 */
package app.factory;

import app.usecase.GetFacilityTimesParkedUseCase;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies GetFacilityTimesParkedUseCase via createGetFacilityTimesParkedUseCase, taking only a
 * UserRepository despite the class name.
 */
public final class PriceFactory implements Factory<GetFacilityTimesParkedUseCase> {
  private final UseCaseModule module;
  private final Provider<UserRepository> firstProvider;

  private PriceFactory(UseCaseModule module, Provider<UserRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static PriceFactory create(UseCaseModule module,
                                    Provider<UserRepository> first) {
    return new PriceFactory(module, first);
  }

  public static GetFacilityTimesParkedUseCase provide(UseCaseModule module, UserRepository first) {
    // Module output is routed through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(module.createGetFacilityTimesParkedUseCase(first));
  }

  @Override
  public GetFacilityTimesParkedUseCase get() {
    // The user repository is looked up here instead of in the constructor, so building the factory
    // calls no provider.
    return provide(module, firstProvider.get());
  }
}
