/*
 * Supplies ReservationDeleteUseCase objects: get() pulls a ReservationRepository from the provider
 * and provide() builds the use case with the module's createCreateReservationUseCase, then casts
 * the checked result to ReservationDeleteUseCase.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationDeleteUseCase;

public final class ReservationDeleteUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationDeleteUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationDeleteUseCase get() {
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationDeleteUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationDeleteUseCaseFactory(component, provider);
  }

  public static ReservationDeleteUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // checkNotNullFromProvides throws NullPointerException on null; a non-null value of another
    // type would instead fail the cast with ClassCastException.
    return (ReservationDeleteUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createCreateReservationUseCase(reservationRepository));
  }
}
