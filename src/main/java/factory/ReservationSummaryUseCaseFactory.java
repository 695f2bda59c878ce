package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.ReservationSummaryUseCase;

/**
 * Builds a ReservationSummaryUseCase from the module and a ReservationRepository provider.
 */
public final class ReservationSummaryUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private ReservationSummaryUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationSummaryUseCase get() {
    // Each call reads the provider again and builds a new result through the module, with no
    // caching.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static ReservationSummaryUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new ReservationSummaryUseCaseFactory(component, provider);
  }

  public static ReservationSummaryUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The cast to ReservationSummaryUseCase throws if the wrapped value has another type.
    return (ReservationSummaryUseCase) gx.i_2.e(component.createReservationDetailsUseCase(reservationRepository));
  }
}
