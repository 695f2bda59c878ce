/*
 * Supplies ReservationDetailUseCase objects: get() fetches a ReservationRepository from the
 * provider and provide() passes it to the module's createReservationDetailUseCase, rejecting a
 * null result.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationDetailUseCase;

public final class ReservationDetailUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  /**
   * Both fields are final and set once here; create is the only caller since this constructor is
   * private.
   */
  private ReservationDetailUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationDetailUseCase get() {
    // The raw provider value is cast to ReservationRepository before use.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationDetailUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationDetailUseCaseFactory(component, provider);
  }

  public static ReservationDetailUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (ReservationDetailUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationDetailUseCase(reservationRepository));
  }
}
