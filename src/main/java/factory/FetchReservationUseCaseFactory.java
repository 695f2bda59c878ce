package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.FetchReservationUseCase;

/**
 * Builds a FetchReservationUseCase from the module and a ReservationRepository provider.
 */
public final class FetchReservationUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private FetchReservationUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public FetchReservationUseCase get() {
    // Each call reads the provider again, and the cast fails if it yields something other than a
    // ReservationRepository.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static FetchReservationUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new FetchReservationUseCaseFactory(component, provider);
  }

  public static FetchReservationUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to FetchReservationUseCase, which throws ClassCastException on any other
    // type.
    return (FetchReservationUseCase) gx.i_2.e(component.createReservationSearchUseCase(reservationRepository));
  }
}
