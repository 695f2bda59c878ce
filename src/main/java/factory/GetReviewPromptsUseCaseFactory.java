/*
 * Builds GetReviewPromptsUseCase objects for injection: get() pulls a ReservationRepository from
 * the provider and provide() passes it to the module's createGetReviewPromptsUseCase, failing on a
 * null result.
 */
package factory;

import com.ixlelix.repository.ReservationRepository;
import usecase.GetReviewPromptsUseCase;

public final class GetReviewPromptsUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private GetReviewPromptsUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public GetReviewPromptsUseCase get() {
    return provide(component, (ReservationRepository) provider.get());
  }

  /**
   * Only stores the module and provider; neither is called until get() runs, and the private
   * constructor leaves this as the single entry point.
   */
  public static GetReviewPromptsUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new GetReviewPromptsUseCaseFactory(component, provider);
  }

  public static GetReviewPromptsUseCase provide(
      UseCaseModule component, ReservationRepository reservationRepository) {
    return (GetReviewPromptsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createGetReviewPromptsUseCase(reservationRepository));
  }
}
