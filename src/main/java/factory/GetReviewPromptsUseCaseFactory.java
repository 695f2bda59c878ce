package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.GetReviewPromptsUseCase;

/**
 * Builds a GetReviewPromptsUseCase from the module and a ReservationRepository provider.
 */
public final class GetReviewPromptsUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private GetReviewPromptsUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public GetReviewPromptsUseCase get() {
    // Each call reads the provider again, and the cast fails if it yields something other than a
    // ReservationRepository.
    return provide(component, (ReservationRepository) provider.get());
  }

  public static GetReviewPromptsUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new GetReviewPromptsUseCaseFactory(component, provider);
  }

  public static GetReviewPromptsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    // The result is cast to GetReviewPromptsUseCase, which throws ClassCastException on any other
    // type.
    return (GetReviewPromptsUseCase) gx.i_2.e(component.createReservationUpdateUseCase(reservationRepository));
  }
}
