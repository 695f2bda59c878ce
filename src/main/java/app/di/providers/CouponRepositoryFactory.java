/*
 * Adapts RepositoryModule.provideFeedbackRepository to Dagger's Factory. create stores the module
 * and one provider, get resolves it, and the static provideCouponRepository calls the module and
 * checks the result for null.
 */
package app.di.providers;

import com.ixlelix.repository.FeedbackRepository;

import app.api.IxleLixApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a FeedbackRepository from RepositoryModule.provideFeedbackRepository, given a
 * IxleLixApi2.
 */
public final class CouponRepositoryFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi2> filterProvider;

  /**
   * Private constructor. The provider is stored unresolved, so no API instance is obtained until
   * get runs.
   */
  private CouponRepositoryFactory(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider) {

    this.module = module;
    this.filterProvider = filterProvider;

  }

  public static CouponRepositoryFactory create(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider) {

    return new CouponRepositoryFactory(module,
        filterProvider);
  }

  /**
   * Callers that already hold an IxleLixApi2 may call this directly. A null from the module raises
   * NullPointerException, and nothing is kept between calls.
   */
  public static FeedbackRepository provideCouponRepository(RepositoryModule module,
      IxleLixApi2 filter) {

    return Preconditions.checkNotNullFromProvides(
        module.provideFeedbackRepository(filter));
  }

  /**
   * Resolves the IxleLixApi2 provider on each call before delegating.
   */
  @Override
  public FeedbackRepository get() {

    return provideCouponRepository(module, filterProvider.get());
  }
}
