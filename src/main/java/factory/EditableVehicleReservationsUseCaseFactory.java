/*
 * Builds EditableVehicleReservationsUseCase objects for injection: get() fetches a
 * ReservationRepository from the provider, and provide() hands it to the module's
 * createEditableVehicleReservationsUseCase, refusing a null result.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.EditableVehicleReservationsUseCase;

public final class EditableVehicleReservationsUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private EditableVehicleReservationsUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public EditableVehicleReservationsUseCase get() {
    return provide(component, (ReservationRepository) provider.get());
  }

  /**
   * The constructor is private, so create is the only way to build this factory; it just stores
   * the module and provider without calling either.
   */
  public static EditableVehicleReservationsUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new EditableVehicleReservationsUseCaseFactory(component, provider);
  }

  public static EditableVehicleReservationsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (EditableVehicleReservationsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createEditableVehicleReservationsUseCase(reservationRepository));
  }
}
