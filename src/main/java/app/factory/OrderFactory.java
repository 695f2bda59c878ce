package app.factory;

import usecase.FavoriteSpotsWithDistanceUseCase;
import usecase.GetFavoriteSpotsUseCase;
import usecase.GetSavedPlaceUseCase;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies FavoriteSpotsWithDistanceUseCase, which depends on two other use cases as well as a
 * UserRepository; the GetFavoriteSpotsUseCase and GetSavedPlaceUseCase providers are the ones
 * built by ReservationFactory and CouponFactory style bindings.
 */
public final class OrderFactory implements Factory<FavoriteSpotsWithDistanceUseCase> {
  private final UseCaseModule module;
  private final Provider<GetFavoriteSpotsUseCase> firstProvider;
  private final Provider<UserRepository> secondProvider;
  private final Provider<GetSavedPlaceUseCase> thirdProvider;

  private OrderFactory(UseCaseModule module,
                       Provider<GetFavoriteSpotsUseCase> firstProvider,
                       Provider<UserRepository> secondProvider,
                       Provider<GetSavedPlaceUseCase> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static OrderFactory create(UseCaseModule module,
                                    Provider<GetFavoriteSpotsUseCase> first,
                                    Provider<UserRepository> second,
                                    Provider<GetSavedPlaceUseCase> third) {
    return new OrderFactory(module, first, second, third);
  }

  public static FavoriteSpotsWithDistanceUseCase provide(UseCaseModule module,
                                                         GetFavoriteSpotsUseCase first,
                                                         UserRepository second,
                                                         GetSavedPlaceUseCase third) {
    // Order must match createFavoriteSpotsWithDistanceUseCase: favorite spots use case, user repository,
    // saved place use case.
    return Preconditions.checkNotNullFromProvides(module.createFavoriteSpotsWithDistanceUseCase(first, second, third));
  }

  @Override
  public FavoriteSpotsWithDistanceUseCase get() {
    // Every get resolves all three providers, so the nested use cases are rebuilt too unless their
    // bindings are scoped.
    return provide(module, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
