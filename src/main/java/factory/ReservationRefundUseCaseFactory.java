/*
 * Supplies ReservationRefundUseCase objects: get() pulls a ReservationRepository from the provider
 * and provide() builds the use case with the module's createReservationUseCase, casting the result
 * to ReservationRefundUseCase.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationRefundUseCase;

public final class ReservationRefundUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationRefundUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationRefundUseCase get() {
    return provide(component, (ReservationRepository) provider.get());
  }

  /**
   * create is the only way to obtain the factory, as the constructor is private.
   */
  public static ReservationRefundUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationRefundUseCaseFactory(component, provider);
  }

  public static ReservationRefundUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // checkNotNullFromProvides turns a null into NullPointerException before the cast, so callers
    // never get null.
    return (ReservationRefundUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationUseCase(reservationRepository));
  }
}
