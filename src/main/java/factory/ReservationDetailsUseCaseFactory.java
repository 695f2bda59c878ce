/*
 * Builds ReservationDetailsUseCase objects for injection: get() takes a ReservationRepository from
 * the provider and provide() hands it to the module's createReservationDetailsUseCase, throwing
 * NullPointerException on null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationDetailsUseCase;

public final class ReservationDetailsUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationDetailsUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationDetailsUseCase get() {
    // Each call queries the provider anew and builds through the module again; nothing is cached
    // in this factory.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationDetailsUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationDetailsUseCaseFactory(component, provider);
  }

  /**
   * Usable without a factory instance when a repository is already at hand.
   */
  public static ReservationDetailsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (ReservationDetailsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationDetailsUseCase(reservationRepository));
  }
}
