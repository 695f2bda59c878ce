package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ObserveReservationUseCase;

/**
 * Builds an ObserveReservationUseCase from the module and a ReservationRepository provider.
 */
public final class ObserveReservationUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private ObserveReservationUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ObserveReservationUseCase get() {
    // Each call reads the provider again, so every get may produce a separate use case.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ObserveReservationUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new ObserveReservationUseCaseFactory(component, provider);
  }

  public static ObserveReservationUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The cast throws ClassCastException if the wrapped result is not an
    // ObserveReservationUseCase.
    return (ObserveReservationUseCase) gx.i_2.e(component.createReservationLookupUseCase(reservationRepository));
  }
}
