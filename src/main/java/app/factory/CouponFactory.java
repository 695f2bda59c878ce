/*
 * Produces a GetSavedPlaceUseCase from a user repository. create wraps the module and the
 * repository provider, get resolves the repository and calls provide, and provide runs the module
 * method and then the null check.
 */
package app.factory;

import usecase.GetSavedPlaceUseCase;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies GetSavedPlaceUseCase via createGetSavedPlaceUseCase; OrderFactory consumes this type as
 * its third input.
 */
public final class CouponFactory implements Factory<GetSavedPlaceUseCase> {
  private final UseCaseModule module;
  private final Provider<UserRepository> userRepositoryProvider;

  private CouponFactory(UseCaseModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static CouponFactory create(UseCaseModule module,
                                     Provider<UserRepository> userRepositoryProvider) {
    return new CouponFactory(module, userRepositoryProvider);
  }

  public static GetSavedPlaceUseCase provide(UseCaseModule module, UserRepository userRepository) {
    // The result passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(module.createGetSavedPlaceUseCase(userRepository));
  }

  @Override
  public GetSavedPlaceUseCase get() {
    // A failure inside userRepositoryProvider.get propagates out before the module is touched, so
    // the module method runs only after the provider has returned.
    return provide(module, userRepositoryProvider.get());
  }
}
