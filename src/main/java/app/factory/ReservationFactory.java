/*
 * Supplies a GetFavoriteSpotsUseCase from a reservation flow source and a user repository. get
 * resolves both providers on each call and hands the results to the static provide, which calls
 * the module method and applies the provision null check. Callers holding both objects can use
 * provide and skip the providers.
 */
package app.factory;

import usecase.GetFavoriteSpotsUseCase;
import com.ixlelix.repository.ReservationFlowSource;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReservationFactory implements Factory<GetFavoriteSpotsUseCase> {
  private final UseCaseModule module;
  /**
   * Held as a provider so the flow source is obtained only when get runs, not when the factory is
   * created.
   */
  private final Provider<ReservationFlowSource> reservationFlowSourceProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  private ReservationFactory(UseCaseModule module,
                             Provider<ReservationFlowSource> reservationFlowSourceProvider,
                             Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.reservationFlowSourceProvider = reservationFlowSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ReservationFactory create(UseCaseModule module,
                                          Provider<ReservationFlowSource> reservationFlowSourceProvider,
                                          Provider<UserRepository> userRepositoryProvider) {
    return new ReservationFactory(module, reservationFlowSourceProvider, userRepositoryProvider);
  }

  public static GetFavoriteSpotsUseCase provide(UseCaseModule module,
                                                ReservationFlowSource reservationFlowSource,
                                                UserRepository userRepository) {
    // Argument order must match createGetFavoriteSpotsUseCase: flow source first, user repository
    // second.
    return Preconditions.checkNotNullFromProvides(module.createGetFavoriteSpotsUseCase(reservationFlowSource, userRepository));
  }

  @Override
  public GetFavoriteSpotsUseCase get() {
    // Providers are queried left to right, and neither result is retained after provide returns.
    return provide(module, reservationFlowSourceProvider.get(), userRepositoryProvider.get());
  }
}
