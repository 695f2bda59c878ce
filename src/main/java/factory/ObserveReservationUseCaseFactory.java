/*
 * Supplies ObserveReservationUseCase objects: get() fetches a ReservationRepository from the
 * provider and provide() passes it to the module's createObserveReservationUseCase, rejecting
 * null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ObserveReservationUseCase;

public final class ObserveReservationUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ObserveReservationUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ObserveReservationUseCase get() {
    // No instance is kept here; every call queries the provider and the module again, and a value
    // that is not a ReservationRepository fails the cast.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ObserveReservationUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ObserveReservationUseCaseFactory(component, provider);
  }

  public static ObserveReservationUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (ObserveReservationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createObserveReservationUseCase(reservationRepository));
  }
}
