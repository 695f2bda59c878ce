/*
 * Supplies ReservationSummaryUseCase objects: get() fetches a ReservationRepository from the
 * provider and provide() passes it to the module's createReservationSummaryUseCase, throwing
 * NullPointerException if that returns null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationSummaryUseCase;

public final class ReservationSummaryUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationSummaryUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationSummaryUseCase get() {
    // Every call asks the provider again; no instance is cached.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationSummaryUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationSummaryUseCaseFactory(component, provider);
  }

  /**
   * Static and stateless, so it can be called directly with any repository, bypassing the
   * provider.
   */
  public static ReservationSummaryUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (ReservationSummaryUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationSummaryUseCase(reservationRepository));
  }
}
