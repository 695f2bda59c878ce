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
  private final Provider<UserRepository> firstProvider;

  private CouponFactory(UseCaseModule module, Provider<UserRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static CouponFactory create(UseCaseModule module,
                                     Provider<UserRepository> first) {
    return new CouponFactory(module, first);
  }

  public static GetSavedPlaceUseCase provide(UseCaseModule module, UserRepository first) {
    // The result passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(module.createGetSavedPlaceUseCase(first));
  }

  @Override
  public GetSavedPlaceUseCase get() {
    // Every call builds a fresh instance from the provided repository.
    return provide(module, firstProvider.get());
  }
}
