/*
 * Builds a PastReservationsUseCase for Dagger's Factory contract. create stores the module and a
 * repository provider, and get pulls a repository from that provider on each call. The static
 * provide hands the repository to the module and null-checks the result.
 */
package app.factory;

import app.usecase.PastReservationsUseCase;
import com.ixlelix.repository.ReservationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies PastReservationsUseCase via createPastReservationsUseCase from a
 * ReservationRepository.
 */
public final class AccountFactory implements Factory<PastReservationsUseCase> {
  private final UseCaseModule module;
  private final Provider<ReservationRepository> firstProvider;

  private AccountFactory(UseCaseModule module, Provider<ReservationRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static AccountFactory create(UseCaseModule module,
                                      Provider<ReservationRepository> first) {
    return new AccountFactory(module, first);
  }

  public static PastReservationsUseCase provide(UseCaseModule module,
                                                ReservationRepository first) {
    // The module result passes through Preconditions.checkNotNullFromProvides before returning.
    return Preconditions.checkNotNullFromProvides(module.createPastReservationsUseCase(first));
  }

  @Override
  public PastReservationsUseCase get() {
    // The repository is resolved here, not in create, so no dependency is fetched until get runs.
    // Every get calls the module again, and this class holds no cached instance.
    return provide(module, firstProvider.get());
  }
}
