package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.GetReservationUseCase;

/**
 * Builds a GetReservationUseCase from the module and one repository provider. Instances come only
 * from create.
 */
public final class GetReservationUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private GetReservationUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public GetReservationUseCase get() {
    // Each call asks the provider again and runs the module method again. Nothing is cached here.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static GetReservationUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new GetReservationUseCaseFactory(component, provider);
  }

  public static GetReservationUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The cast throws ClassCastException if the wrapped result is not a GetReservationUseCase.
    return (GetReservationUseCase) gx.i_2.e(component.createReservationCheckInUseCase(reservationRepository));
  }
}
