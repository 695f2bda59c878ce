/*
 * Supplies ReservationFilterUseCase objects: get() obtains a ReservationRepository from the
 * provider, and provide() builds the use case through the module's createReservationFilterUseCase,
 * refusing null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationFilterUseCase;

public final class ReservationFilterUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationFilterUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationFilterUseCase get() {
    // The untyped provider's value must be a ReservationRepository, or this cast throws
    // ClassCastException.
    return provide(component, (ReservationRepository) provider.get());
  }

  /**
   * Stores the module and provider without calling either; all work happens only in get().
   */
  public static ReservationFilterUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationFilterUseCaseFactory(component, provider);
  }

  public static ReservationFilterUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (ReservationFilterUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationFilterUseCase(reservationRepository));
  }
}
