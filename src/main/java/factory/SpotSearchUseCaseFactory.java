package factory;

import app.analytics.EventTracker;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.FacilityRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import usecase.SpotSearchUseCase;

/**
 * Builds a SpotSearchUseCase from five providers, in this order: search, credit card, facility,
 * user, and event tracker.
 */
public final class SpotSearchUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private final gx.j_2 provider2;

  private final gx.j_2 provider3;

  private final gx.j_2 provider4;

  private final gx.j_2 provider5;

  private SpotSearchUseCaseFactory(
      UseCaseModule component,
      gx.j_2 provider,
      gx.j_2 provider2,
      gx.j_2 provider3,
      gx.j_2 provider4,
      gx.j_2 provider5) {
    this.component = component;
    this.provider = provider;
    this.provider2 = provider2;
    this.provider3 = provider3;
    this.provider4 = provider4;
    this.provider5 = provider5;
  }

  @Override
  public SpotSearchUseCase get() {
    // The provider positions must match this order. Putting two providers in the wrong place makes
    // a cast throw ClassCastException. All five are read again on every call, so nothing is
    // cached.
    return provide(component, (SearchRepository) provider.get(), (CreditCardRepository) provider2.get(), (FacilityRepository) provider3.get(), (UserRepository) provider4.get(), (EventTracker) provider5.get());
  }

  public static SpotSearchUseCaseFactory create(
      UseCaseModule component,
      gx.j_2 provider,
      gx.j_2 provider2,
      gx.j_2 provider3,
      gx.j_2 provider4,
      gx.j_2 provider5) {
    // The arguments keep the same order as the fields that get reads.
    return new SpotSearchUseCaseFactory(component, provider, provider2, provider3, provider4, provider5);
  }

  public static SpotSearchUseCase provide(
      UseCaseModule component,
      SearchRepository searchRepository,
      CreditCardRepository creditCardRepository,
      FacilityRepository facilityRepository,
      UserRepository userRepository,
      EventTracker eventTracker) {
    // The dependencies go to the module in parameter order, and the result is cast to
    // SpotSearchUseCase.
    return (SpotSearchUseCase) gx.i_2.e(component.createSearchAndBookUseCase(searchRepository, creditCardRepository, facilityRepository, userRepository, eventTracker));
  }
}
