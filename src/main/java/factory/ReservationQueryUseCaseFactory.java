package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationQueryUseCase;

/**
 * Builds a ReservationQueryUseCase from the module and a ReservationRepository provider.
 */
public final class ReservationQueryUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private ReservationQueryUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationQueryUseCase get() {
    // Each call reads the provider again, and the cast fails if it yields something other than a
    // ReservationRepository.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationQueryUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new ReservationQueryUseCaseFactory(component, provider);
  }

  public static ReservationQueryUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to ReservationQueryUseCase, which throws ClassCastException on any other
    // type.
    return (ReservationQueryUseCase) gx.i_2.e(component.createReservationQueryUseCase(reservationRepository));
  }
}
