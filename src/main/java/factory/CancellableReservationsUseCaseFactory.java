/*
 * Supplies CancellableReservationsUseCase objects: get() pulls a ReservationRepository from the
 * stored provider and hands it, with the module, to the static provide(), which calls
 * createCancellableReservationsUseCase and rejects a null result.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.CancellableReservationsUseCase;

public final class CancellableReservationsUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private CancellableReservationsUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public CancellableReservationsUseCase get() {
    // The provider is untyped, so its value is cast here; a provider yielding anything but a
    // ReservationRepository fails with ClassCastException.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static CancellableReservationsUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new CancellableReservationsUseCaseFactory(component, provider);
  }

  public static CancellableReservationsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (CancellableReservationsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createCancellableReservationsUseCase(reservationRepository));
  }
}
