package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationDetailUseCase;

/**
 * Builds a ReservationDetailUseCase from the module and a ReservationRepository provider.
 */
public final class ReservationDetailUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private ReservationDetailUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationDetailUseCase get() {
    // Each call reads the provider again, and the cast fails if it yields something other than a
    // ReservationRepository.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationDetailUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new ReservationDetailUseCaseFactory(component, provider);
  }

  public static ReservationDetailUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to ReservationDetailUseCase, which throws ClassCastException on any other
    // type.
    return (ReservationDetailUseCase) gx.i_2.e(component.createReservationCreateUseCase(reservationRepository));
  }
}
