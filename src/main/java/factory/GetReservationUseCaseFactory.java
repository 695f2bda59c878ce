/*
 * Supplies GetReservationUseCase objects: get() obtains a ReservationRepository from the provider,
 * and provide() builds the use case through the module's createGetReservationUseCase, throwing
 * NullPointerException if it yields null.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.GetReservationUseCase;

public final class GetReservationUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private GetReservationUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public GetReservationUseCase get() {
    // The repository is requested on every call, so whether instances are shared depends on the
    // provider and module.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static GetReservationUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new GetReservationUseCaseFactory(component, provider);
  }

  public static GetReservationUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (GetReservationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createGetReservationUseCase(reservationRepository));
  }
}
