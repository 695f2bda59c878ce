package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationListUseCase;

/**
 * Builds a ReservationListUseCase from the module and a ReservationRepository provider.
 */
public final class ReservationListUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private ReservationListUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationListUseCase get() {
    // Each call reads the provider again, and the cast fails on any other type.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationListUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new ReservationListUseCaseFactory(component, provider);
  }

  public static ReservationListUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to ReservationListUseCase, which throws ClassCastException on any other
    // type.
    return (ReservationListUseCase) gx.i_2.e(component.createReservationListUseCase(reservationRepository));
  }
}
