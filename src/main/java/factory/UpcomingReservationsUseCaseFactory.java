/*
 * Supplies UpcomingReservationsUseCase objects: get() fetches a ReservationRepository from the
 * provider and provide() passes it to the module's createUpcomingReservationsUseCase, throwing
 * NullPointerException if it returns null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.UpcomingReservationsUseCase;

public final class UpcomingReservationsUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UpcomingReservationsUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UpcomingReservationsUseCase get() {
    // The raw provider is queried on every call and its value cast to ReservationRepository; no
    // instance is cached.
    return provide(component, (ReservationRepository) provider.get());
  }

  /**
   * create is the sole entry point, as the constructor is private.
   */
  public static UpcomingReservationsUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UpcomingReservationsUseCaseFactory(component, provider);
  }

  public static UpcomingReservationsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (UpcomingReservationsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createUpcomingReservationsUseCase(reservationRepository));
  }
}
