package app.factory;

import usecase.GetFavoriteSpotsUseCase;
import com.ixlelix.repository.ReservationFlowSource;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies GetFavoriteSpotsUseCase from a ReservationFlowSource and a UserRepository; OrderFactory
 * takes this type as its first input.
 */
public final class ReservationFactory implements Factory<GetFavoriteSpotsUseCase> {
  private final UseCaseModule module;
  private final Provider<ReservationFlowSource> firstProvider;
  private final Provider<UserRepository> secondProvider;

  private ReservationFactory(UseCaseModule module,
                             Provider<ReservationFlowSource> firstProvider,
                             Provider<UserRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ReservationFactory create(UseCaseModule module,
                                          Provider<ReservationFlowSource> first,
                                          Provider<UserRepository> second) {
    return new ReservationFactory(module, first, second);
  }

  public static GetFavoriteSpotsUseCase provide(UseCaseModule module,
                                                ReservationFlowSource first,
                                                UserRepository second) {
    // Argument order must match createGetFavoriteSpotsUseCase: flow source first, user repository
    // second.
    return Preconditions.checkNotNullFromProvides(module.createGetFavoriteSpotsUseCase(first, second));
  }

  @Override
  public GetFavoriteSpotsUseCase get() {
    // Both providers are asked again on every call, in the same order as the module parameters.
    return provide(module, firstProvider.get(), secondProvider.get());
  }
}
