/*
 * Wraps one use case inside another. get resolves a FetchReservationUseCase from its provider and
 * passes it to the static provide. provide asks the module for a ReservationStreamUseCase built on
 * it and null-checks the result.
 */
package app.factory;

import app.usecase.FetchReservationUseCase;
import app.usecase.ReservationStreamUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RefundFactory implements Factory<ReservationStreamUseCase> {
  private final UseCaseModule module;
  private final Provider<FetchReservationUseCase> firstProvider;

  private RefundFactory(UseCaseModule module,
                        Provider<FetchReservationUseCase> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static RefundFactory create(UseCaseModule module,
                                     Provider<FetchReservationUseCase> first) {
    return new RefundFactory(module, first);
  }

  public static ReservationStreamUseCase provide(UseCaseModule module,
                                                 FetchReservationUseCase first) {
    // createReservationStreamUseCase receives the inner use case; Preconditions.checkNotNullFromProvides wraps what
    // it returns.
    return Preconditions.checkNotNullFromProvides(module.createReservationStreamUseCase(first));
  }

  @Override
  public ReservationStreamUseCase get() {
    // The inner use case is fetched per call, so each returned stream use case is built around
    // whatever the provider yields at that moment.
    return provide(module, firstProvider.get());
  }
}
