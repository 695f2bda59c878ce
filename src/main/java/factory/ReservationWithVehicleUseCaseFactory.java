/*
 * Supplies ReservationWithVehicleUseCase objects from two inputs: get() reads a
 * ReservationRepository from the first provider and a VehicleRepository from the second, then
 * provide() passes both, in that order, to the module's createReservationWithVehicleUseCase.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.VehicleRepository;
import usecase.ReservationWithVehicleUseCase;

public final class ReservationWithVehicleUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private final dagger.internal.Provider provider2;

  private ReservationWithVehicleUseCaseFactory(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    this.component = component;
    this.provider = provider;
    this.provider2 = provider2;
  }

  @Override
  public ReservationWithVehicleUseCase get() {
    // Providers are matched by position; swapping them in create makes one of these casts throw
    // ClassCastException. Both are queried on every call.
    return provide(component, (ReservationRepository) provider.get(), (VehicleRepository) provider2.get());
  }

  public static ReservationWithVehicleUseCaseFactory create(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    return new ReservationWithVehicleUseCaseFactory(component, provider, provider2);
  }

  public static ReservationWithVehicleUseCase provide(
      UseCaseModule component,
      ReservationRepository reservationRepository,
      VehicleRepository vehicleRepository) {
    // A null result from the module becomes a NullPointerException.
    return (ReservationWithVehicleUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationWithVehicleUseCase(reservationRepository,
        vehicleRepository));
  }
}
