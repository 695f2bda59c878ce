/*
 * Builds a FavoriteSpotByIdUseCase from a reservation flow source and a user repository. Since the
 * constructor is private, create is the only way in from outside. get resolves both providers per
 * call and forwards them to the static provide, which calls the module and throws
 * NullPointerException if the module returns null.
 */
package app.factory;

import usecase.FavoriteSpotByIdUseCase;
import com.ixlelix.repository.ReservationFlowSource;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies FavoriteSpotByIdUseCase via createFavoriteSpotByIdUseCase from a ReservationFlowSource
 * and a UserRepository.
 */
public final class ReceiptFactory implements Factory<FavoriteSpotByIdUseCase> {
  private final UseCaseModule module;
  /**
   * Both providers stay unresolved until get, and the factory itself never caches what they
   * return.
   */
  private final Provider<ReservationFlowSource> reservationFlowSourceProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  private ReceiptFactory(UseCaseModule module,
                         Provider<ReservationFlowSource> reservationFlowSourceProvider,
                         Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.reservationFlowSourceProvider = reservationFlowSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ReceiptFactory create(UseCaseModule module,
                                      Provider<ReservationFlowSource> reservationFlowSourceProvider,
                                      Provider<UserRepository> userRepositoryProvider) {
    return new ReceiptFactory(module, reservationFlowSourceProvider, userRepositoryProvider);
  }

  public static FavoriteSpotByIdUseCase provide(UseCaseModule module,
                                                ReservationFlowSource reservationFlowSource,
                                                UserRepository userRepository) {
    // Flow source goes first and user repository second, matching the module method; the result
    // passes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createFavoriteSpotByIdUseCase(reservationFlowSource, userRepository));
  }

  @Override
  public FavoriteSpotByIdUseCase get() {
    // The flow source is resolved first and the user repository second, so a failure in the first
    // provider means the second is never called.
    return provide(module, reservationFlowSourceProvider.get(), userRepositoryProvider.get());
  }
}
