/*
 * Supplies FetchReservationUseCase objects: get() reads a ReservationRepository from the provider
 * and passes it to provide(), which builds the use case through createFetchReservationUseCase and
 * checks that it is non-null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.FetchReservationUseCase;

public final class FetchReservationUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private FetchReservationUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public FetchReservationUseCase get() {
    return provide(component, (ReservationRepository) provider.get());
  }

  public static FetchReservationUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new FetchReservationUseCaseFactory(component, provider);
  }

  /**
   * Static, so it can build the use case from an already obtained repository without a factory
   * instance or provider.
   */
  public static FetchReservationUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (FetchReservationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createFetchReservationUseCase(reservationRepository));
  }
}
