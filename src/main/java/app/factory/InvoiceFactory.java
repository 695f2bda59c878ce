/*
 * Builds a SaveFavoriteSpotUseCase from a reservation flow source and a user repository. The
 * instance path resolves both providers per call and forwards them to the static provide. provide
 * calls the module method and applies Dagger's provision null check, so a null from the module
 * becomes a NullPointerException rather than a null dependency.
 */
package app.factory;

import app.usecase.SaveFavoriteSpotUseCase;
import com.ixlelix.repository.ReservationFlowSource;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies SaveFavoriteSpotUseCase via createSaveFavoriteSpotUseCase from a
 * ReservationFlowSource and a UserRepository.
 */
public final class InvoiceFactory implements Factory<SaveFavoriteSpotUseCase> {
  private final UseCaseModule module;
  /**
   * Held unresolved; the flow source is obtained anew from this provider on every get.
   */
  private final Provider<ReservationFlowSource> firstProvider;
  private final Provider<UserRepository> secondProvider;

  private InvoiceFactory(UseCaseModule module,
                         Provider<ReservationFlowSource> firstProvider,
                         Provider<UserRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static InvoiceFactory create(UseCaseModule module,
                                      Provider<ReservationFlowSource> first,
                                      Provider<UserRepository> second) {
    return new InvoiceFactory(module, first, second);
  }

  public static SaveFavoriteSpotUseCase provide(UseCaseModule module,
                                                ReservationFlowSource first,
                                                UserRepository second) {
    // Arguments are passed in the module method's order, flow source then user repository;
    // Preconditions.checkNotNullFromProvides then wraps the result.
    return Preconditions.checkNotNullFromProvides(module.createSaveFavoriteSpotUseCase(first, second));
  }

  @Override
  public SaveFavoriteSpotUseCase get() {
    // The flow source is fetched before the user repository, following left-to-right argument
    // evaluation.
    return provide(module, firstProvider.get(), secondProvider.get());
  }
}
