/*
 * Supplies SpotSearchUseCase objects from five inputs: get() reads a SearchRepository,
 * CreditCardRepository, FacilityRepository, UserRepository and EventTracker from five providers in
 * that order and passes them to provide(), which builds the use case through the module's
 * createSpotSearchUseCase and rejects null.
 */
package factory;

import app.analytics.EventTracker;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.FacilityRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import usecase.SpotSearchUseCase;

public final class SpotSearchUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private final dagger.internal.Provider provider2;

  private final dagger.internal.Provider provider3;

  private final dagger.internal.Provider provider4;

  private final dagger.internal.Provider provider5;

  private SpotSearchUseCaseFactory(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2,
      dagger.internal.Provider provider3,
      dagger.internal.Provider provider4,
      dagger.internal.Provider provider5) {
    this.component = component;
    this.provider = provider;
    this.provider2 = provider2;
    this.provider3 = provider3;
    this.provider4 = provider4;
    this.provider5 = provider5;
  }

  @Override
  public SpotSearchUseCase get() {
    // Each provider is bound to one position: provider gives the SearchRepository, provider2 the
    // CreditCardRepository, provider3 the FacilityRepository, provider4 the UserRepository and
    // provider5 the EventTracker; a misordered provider makes its cast throw ClassCastException.
    // All five are queried on every call.
    return provide(component, (SearchRepository) provider.get(), (CreditCardRepository) provider2.get(), (FacilityRepository) provider3.get(), (UserRepository) provider4.get(), (EventTracker) provider5.get());
  }

  /**
   * Stores the six arguments without invoking any provider, so ordering mistakes surface no
   * earlier than the first get().
   */
  public static SpotSearchUseCaseFactory create(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2,
      dagger.internal.Provider provider3,
      dagger.internal.Provider provider4,
      dagger.internal.Provider provider5) {
    return new SpotSearchUseCaseFactory(component, provider, provider2, provider3, provider4, provider5);
  }

  public static SpotSearchUseCase provide(
      UseCaseModule component,
      SearchRepository searchRepository,
      CreditCardRepository creditCardRepository,
      FacilityRepository facilityRepository,
      UserRepository userRepository,
      EventTracker eventTracker) {
    return (SpotSearchUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createSpotSearchUseCase(searchRepository, creditCardRepository, facilityRepository, userRepository, eventTracker));
  }
}
