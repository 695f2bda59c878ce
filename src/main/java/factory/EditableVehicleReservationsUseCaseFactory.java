package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.EditableVehicleReservationsUseCase;

/**
 * Builds an EditableVehicleReservationsUseCase from the module and a ReservationRepository
 * provider.
 */
public final class EditableVehicleReservationsUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private EditableVehicleReservationsUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public EditableVehicleReservationsUseCase get() {
    // Each call reads the provider again, and the cast fails if it yields something other than a
    // ReservationRepository.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static EditableVehicleReservationsUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new EditableVehicleReservationsUseCaseFactory(component, provider);
  }

  public static EditableVehicleReservationsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to EditableVehicleReservationsUseCase, which throws ClassCastException on
    // any other type.
    return (EditableVehicleReservationsUseCase) gx.i_2.e(component.createReservationReminderUseCase(reservationRepository));
  }
}
