/*
 * Supplies ReservationListUseCase objects: get() pulls a ReservationRepository from the provider
 * and provide() creates the use case through the module's createExtendReservationUseCase, casting
 * the non-null result to ReservationListUseCase.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationListUseCase;

public final class ReservationListUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationListUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationListUseCase get() {
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationListUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationListUseCaseFactory(component, provider);
  }

  public static ReservationListUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // A null module result raises NullPointerException; a value of another type raises
    // ClassCastException at the cast.
    return (ReservationListUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createExtendReservationUseCase(reservationRepository));
  }
}
