package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationRefundUseCase;

/**
 * Builds a ReservationRefundUseCase from the module and a ReservationRepository provider.
 */
public final class ReservationRefundUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private ReservationRefundUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationRefundUseCase get() {
    // Each call reads the provider again, and the cast fails if it yields something other than a
    // ReservationRepository.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationRefundUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new ReservationRefundUseCaseFactory(component, provider);
  }

  public static ReservationRefundUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to ReservationRefundUseCase, which throws ClassCastException on any other
    // type.
    return (ReservationRefundUseCase) gx.i_2.e(component.createReservationRefundUseCase(reservationRepository));
  }
}
