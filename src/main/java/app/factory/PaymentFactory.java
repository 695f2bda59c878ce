/*
 * Builds a CurrentReservationUseCase from a reservation repository. create stores the module and a
 * repository provider, and get resolves the provider and delegates to the static provide. provide
 * calls the module method and throws NullPointerException if it returns null.
 */
package app.factory;

import app.usecase.CurrentReservationUseCase;
import com.ixlelix.repository.ReservationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CurrentReservationUseCase via createCurrentReservationUseCase from a
 * ReservationRepository.
 */
public final class PaymentFactory implements Factory<CurrentReservationUseCase> {
  private final UseCaseModule module;
  private final Provider<ReservationRepository> firstProvider;

  private PaymentFactory(UseCaseModule module, Provider<ReservationRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static PaymentFactory create(UseCaseModule module,
                                      Provider<ReservationRepository> first) {
    return new PaymentFactory(module, first);
  }

  public static CurrentReservationUseCase provide(UseCaseModule module,
                                                  ReservationRepository first) {
    // The result passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(module.createCurrentReservationUseCase(first));
  }

  @Override
  public CurrentReservationUseCase get() {
    // No result is stored, so two calls to get run the module method twice.
    return provide(module, firstProvider.get());
  }
}
