/*
 * Creates a ReservationFlowUseCase from a reservation repository. get fetches the repository from
 * its provider and hands it to the static provide, which asks the module for the use case and
 * null-checks it.
 */
package app.factory;

import app.usecase.ReservationFlowUseCase;
import com.ixlelix.repository.ReservationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationFactory implements Factory<ReservationFlowUseCase> {
  private final UseCaseModule module;
  private final Provider<ReservationRepository> firstProvider;

  private LocationFactory(UseCaseModule module,
                          Provider<ReservationRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static LocationFactory create(UseCaseModule module,
                                       Provider<ReservationRepository> first) {
    return new LocationFactory(module, first);
  }

  public static ReservationFlowUseCase provide(UseCaseModule module,
                                               ReservationRepository first) {
    // Preconditions.checkNotNullFromProvides sits between the module method and every caller, including code that calls
    // provide directly.
    return Preconditions.checkNotNullFromProvides(module.createReservationFlowUseCase(first));
  }

  @Override
  public ReservationFlowUseCase get() {
    // Every call repeats the lookup and the module call; this factory keeps no reference to what
    // it returns.
    return provide(module, firstProvider.get());
  }
}
