/*
 * Assembles a CheckFacilityAvailabilityUseCase from four dependencies: search, credit card and
 * user repositories, plus an event tracker. create captures one provider for each. get resolves
 * them in that order on every call and forwards them to the static provide, which invokes the
 * module and null-checks the return value. No instance is cached here, so every get builds through
 * the module again.
 */
package app.factory;

import app.analytics.EventTracker;
import usecase.CheckFacilityAvailabilityUseCase;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CheckoutFactory implements Factory<CheckFacilityAvailabilityUseCase> {
  private final UseCaseModule module;
  /**
   * The four providers are only stored at construction, not called. They are first queried inside
   * get, so resolution waits until the use case is actually requested.
   */
  private final Provider<SearchRepository> searchRepositoryProvider;
  private final Provider<CreditCardRepository> creditCardRepositoryProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<EventTracker> eventTrackerProvider;

  private CheckoutFactory(UseCaseModule module,
                          Provider<SearchRepository> searchRepositoryProvider,
                          Provider<CreditCardRepository> creditCardRepositoryProvider,
                          Provider<UserRepository> userRepositoryProvider,
                          Provider<EventTracker> eventTrackerProvider) {
    this.module = module;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static CheckoutFactory create(UseCaseModule module,
                                       Provider<SearchRepository> searchRepositoryProvider,
                                       Provider<CreditCardRepository> creditCardRepositoryProvider,
                                       Provider<UserRepository> userRepositoryProvider,
                                       Provider<EventTracker> eventTrackerProvider) {
    // Arguments go to the constructor in their declared order; since all five parameter types are
    // distinct, a swap would not compile.
    return new CheckoutFactory(module, searchRepositoryProvider, creditCardRepositoryProvider, userRepositoryProvider, eventTrackerProvider);
  }

  public static CheckFacilityAvailabilityUseCase provide(UseCaseModule module,
                                                         SearchRepository searchRepository,
                                                         CreditCardRepository creditCardRepository,
                                                         UserRepository userRepository, EventTracker eventTracker) {
    // Argument order is positional and must match createCheckFacilityAvailabilityUseCase: search, credit
    // card, user, tracker. Reordering two repository parameters of different types fails to
    // compile, but changing the module signature requires updating this call.
    return Preconditions.checkNotNullFromProvides(module.createCheckFacilityAvailabilityUseCase(searchRepository, creditCardRepository, userRepository, eventTracker));
  }

  @Override
  public CheckFacilityAvailabilityUseCase get() {
    // Each provider.get runs left to right before provide starts. If the tracker provider throws,
    // the three repositories have already been resolved and the module method is never reached.
    return provide(module, searchRepositoryProvider.get(), creditCardRepositoryProvider.get(), userRepositoryProvider.get(),
        eventTrackerProvider.get());
  }
}
