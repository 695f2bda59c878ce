package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.GetCurrentOrUpcomingReservationsUseCase;

/**
 * Builds a GetCurrentOrUpcomingReservationsUseCase from the module and a ReservationRepository
 * provider.
 */
public final class GetCurrentOrUpcomingReservationsUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private GetCurrentOrUpcomingReservationsUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public GetCurrentOrUpcomingReservationsUseCase get() {
    // Each call reads the provider again, and the cast fails if it yields something other than a
    // ReservationRepository. Nothing is cached here.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static GetCurrentOrUpcomingReservationsUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new GetCurrentOrUpcomingReservationsUseCaseFactory(component, provider);
  }

  public static GetCurrentOrUpcomingReservationsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to GetCurrentOrUpcomingReservationsUseCase, which throws on any other
    // type.
    return (GetCurrentOrUpcomingReservationsUseCase) gx.i_2.e(component.createReservationShareUseCase(reservationRepository));
  }
}
