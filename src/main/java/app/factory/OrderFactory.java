/*
 * Composes a FavoriteSpotsWithDistanceUseCase out of two other use cases and a user repository.
 * get resolves the favorite-spots use case, the user repository and the saved-place use case, in
 * that order. It passes them to the static provide, which calls the module method and null-checks
 * its result, and no instance is kept between calls.
 */
package app.factory;

import usecase.FavoriteSpotsWithDistanceUseCase;
import usecase.GetFavoriteSpotsUseCase;
import usecase.GetSavedPlaceUseCase;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OrderFactory implements Factory<FavoriteSpotsWithDistanceUseCase> {
  private final UseCaseModule module;
  /**
   * Two of the three inputs are use cases rather than repositories. Holding them as providers
   * means their providers are not called until get runs, not when the factory is created.
   */
  private final Provider<GetFavoriteSpotsUseCase> getFavoriteSpotsUseCaseProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<GetSavedPlaceUseCase> getSavedPlaceUseCaseProvider;

  private OrderFactory(UseCaseModule module,
                       Provider<GetFavoriteSpotsUseCase> getFavoriteSpotsUseCaseProvider,
                       Provider<UserRepository> userRepositoryProvider,
                       Provider<GetSavedPlaceUseCase> getSavedPlaceUseCaseProvider) {
    this.module = module;
    this.getFavoriteSpotsUseCaseProvider = getFavoriteSpotsUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getSavedPlaceUseCaseProvider = getSavedPlaceUseCaseProvider;
  }

  public static OrderFactory create(UseCaseModule module,
                                    Provider<GetFavoriteSpotsUseCase> getFavoriteSpotsUseCaseProvider,
                                    Provider<UserRepository> userRepositoryProvider,
                                    Provider<GetSavedPlaceUseCase> getSavedPlaceUseCaseProvider) {
    return new OrderFactory(module, getFavoriteSpotsUseCaseProvider, userRepositoryProvider, getSavedPlaceUseCaseProvider);
  }

  public static FavoriteSpotsWithDistanceUseCase provide(UseCaseModule module,
                                                         GetFavoriteSpotsUseCase getFavoriteSpotsUseCase,
                                                         UserRepository userRepository,
                                                         GetSavedPlaceUseCase getSavedPlaceUseCase) {
    // Order must match createFavoriteSpotsWithDistanceUseCase: favorite spots use case, user repository,
    // saved place use case.
    return Preconditions.checkNotNullFromProvides(module.createFavoriteSpotsWithDistanceUseCase(getFavoriteSpotsUseCase, userRepository, getSavedPlaceUseCase));
  }

  @Override
  public FavoriteSpotsWithDistanceUseCase get() {
    // If any provider throws, the ones after it in this argument list are never called and provide
    // is skipped.
    return provide(module, getFavoriteSpotsUseCaseProvider.get(), userRepositoryProvider.get(), getSavedPlaceUseCaseProvider.get());
  }
}
