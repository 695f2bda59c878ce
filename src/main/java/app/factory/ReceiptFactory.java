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
  private final Provider<ReservationFlowSource> firstProvider;
  private final Provider<UserRepository> secondProvider;

  private ReceiptFactory(UseCaseModule module,
                         Provider<ReservationFlowSource> firstProvider,
                         Provider<UserRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ReceiptFactory create(UseCaseModule module,
                                      Provider<ReservationFlowSource> first,
                                      Provider<UserRepository> second) {
    return new ReceiptFactory(module, first, second);
  }

  public static FavoriteSpotByIdUseCase provide(UseCaseModule module,
                                                ReservationFlowSource first,
                                                UserRepository second) {
    // Flow source goes first and user repository second, matching the module method; the result
    // passes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createFavoriteSpotByIdUseCase(first, second));
  }

  @Override
  public FavoriteSpotByIdUseCase get() {
    // Both providers are resolved per call and a new instance is returned.
    return provide(module, firstProvider.get(), secondProvider.get());
  }
}
