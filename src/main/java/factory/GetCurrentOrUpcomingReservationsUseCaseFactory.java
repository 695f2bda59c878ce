/*
 * Supplies GetCurrentOrUpcomingReservationsUseCase objects: each get() pulls a
 * ReservationRepository from the provider and routes it through provide() to the module's
 * createGetCurrentOrUpcomingReservationsUseCase.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.GetCurrentOrUpcomingReservationsUseCase;

public final class GetCurrentOrUpcomingReservationsUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private GetCurrentOrUpcomingReservationsUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public GetCurrentOrUpcomingReservationsUseCase get() {
    // The raw provider's value is cast; anything other than a ReservationRepository ends here in
    // ClassCastException.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static GetCurrentOrUpcomingReservationsUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new GetCurrentOrUpcomingReservationsUseCaseFactory(component, provider);
  }

  public static GetCurrentOrUpcomingReservationsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // A null from the module becomes a NullPointerException from checkNotNullFromProvides rather
    // than a null injection.
    return (GetCurrentOrUpcomingReservationsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createGetCurrentOrUpcomingReservationsUseCase(reservationRepository));
  }
}
