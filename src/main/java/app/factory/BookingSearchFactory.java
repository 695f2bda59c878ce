package app.factory;

import app.usecase.FeedbackSubmitUseCase;
import com.ixlelix.repository.FeedbackRepository;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies FeedbackSubmitUseCase from UseCaseModule.createFeedbackSubmitUseCase, pulling a
 * FeedbackRepository and a UserRepository from their providers each time get is called.
 */
public final class BookingSearchFactory implements Factory<FeedbackSubmitUseCase> {
  private final UseCaseModule module;
  private final Provider<FeedbackRepository> firstProvider;
  private final Provider<UserRepository> secondProvider;

  private BookingSearchFactory(UseCaseModule module,
                               Provider<FeedbackRepository> firstProvider,
                               Provider<UserRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static BookingSearchFactory create(UseCaseModule module, Provider<FeedbackRepository> first,
                                            Provider<UserRepository> second) {
    return new BookingSearchFactory(module, first, second);
  }

  public static FeedbackSubmitUseCase provide(UseCaseModule module,
                                              FeedbackRepository first,
                                              UserRepository second) {
    // Preconditions.checkNotNullFromProvides wraps the module's result, so whatever it checks applies to every instance
    // handed out here as well as to direct callers of provide.
    return Preconditions.checkNotNullFromProvides(module.createFeedbackSubmitUseCase(first, second));
  }

  @Override
  public FeedbackSubmitUseCase get() {
    // No caching: each get asks both providers again and builds a new use case.
    return provide(module, firstProvider.get(), secondProvider.get());
  }
}
