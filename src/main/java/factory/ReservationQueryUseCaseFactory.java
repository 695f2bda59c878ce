/*
 * Supplies ReservationQueryUseCase objects: get() reads a ReservationRepository from the provider
 * and provide() passes it to the module's createReservationQueryUseCase, checking that the result
 * is non-null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationQueryUseCase;

public final class ReservationQueryUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationQueryUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationQueryUseCase get() {
    // A fresh repository lookup and module call happen on every get(); the cast fails with
    // ClassCastException for any other type.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationQueryUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationQueryUseCaseFactory(component, provider);
  }

  public static ReservationQueryUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (ReservationQueryUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationQueryUseCase(reservationRepository));
  }
}
