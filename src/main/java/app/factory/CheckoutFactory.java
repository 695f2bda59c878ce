package app.factory;

import app.analytics.EventTracker;
import usecase.CheckFacilityAvailabilityUseCase;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CheckFacilityAvailabilityUseCase from four dependencies: search, credit card and user
 * repositories plus an EventTracker.
 */
public final class CheckoutFactory implements Factory<CheckFacilityAvailabilityUseCase> {
  private final UseCaseModule module;
  private final Provider<SearchRepository> firstProvider;
  private final Provider<CreditCardRepository> secondProvider;
  private final Provider<UserRepository> thirdProvider;
  private final Provider<EventTracker> fourthProvider;

  private CheckoutFactory(UseCaseModule module,
                          Provider<SearchRepository> firstProvider,
                          Provider<CreditCardRepository> secondProvider,
                          Provider<UserRepository> thirdProvider,
                          Provider<EventTracker> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static CheckoutFactory create(UseCaseModule module,
                                       Provider<SearchRepository> first,
                                       Provider<CreditCardRepository> second,
                                       Provider<UserRepository> third,
                                       Provider<EventTracker> fourth) {
    return new CheckoutFactory(module, first, second, third, fourth);
  }

  public static CheckFacilityAvailabilityUseCase provide(UseCaseModule module,
                                                         SearchRepository first,
                                                         CreditCardRepository second,
                                                         UserRepository third, EventTracker fourth) {
    // Argument order is positional and must match createCheckFacilityAvailabilityUseCase: search, credit
    // card, user, tracker. Reordering two repository parameters of different types fails to
    // compile, but changing the module signature requires updating this call.
    return Preconditions.checkNotNullFromProvides(module.createCheckFacilityAvailabilityUseCase(first, second, third, fourth));
  }

  @Override
  public CheckFacilityAvailabilityUseCase get() {
    // All four providers are resolved on every get, in parameter order, so each call may also
    // create new dependencies if those providers are unscoped.
    return provide(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(),
        fourthProvider.get());
  }
}
