/*
 * Builds an InvalidReservationsUseCase from a reservation repository. get resolves the repository
 * provider and passes it to the static provide, which calls the module method and throws
 * NullPointerException on a null result.
 */
package app.factory;

import app.usecase.InvalidReservationsUseCase;
import com.ixlelix.repository.ReservationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies InvalidReservationsUseCase, built by createInvalidReservationsUseCase from a
 * ReservationRepository.
 */
public final class SessionFactory implements Factory<InvalidReservationsUseCase> {
  private final UseCaseModule module;
  /**
   * Resolved only inside get; constructing the factory does not touch it.
   */
  private final Provider<ReservationRepository> firstProvider;

  private SessionFactory(UseCaseModule module, Provider<ReservationRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static SessionFactory create(UseCaseModule module,
                                      Provider<ReservationRepository> first) {
    return new SessionFactory(module, first);
  }

  public static InvalidReservationsUseCase provide(UseCaseModule module,
                                                   ReservationRepository first) {
    // Module output goes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(module.createInvalidReservationsUseCase(first));
  }

  @Override
  public InvalidReservationsUseCase get() {
    // Each call invokes the provider and the module method again; nothing is cached.
    return provide(module, firstProvider.get());
  }
}
