package app.di.providers;

import com.ixlelix.repository.FeedbackRepository;

import api.CatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a FeedbackRepository from RepositoryModule.provideFeedbackRepository, given a
 * CatalogApi.
 */
public final class CouponRepositoryFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<CatalogApi> filterProvider;

  private CouponRepositoryFactory(RepositoryModule module,
      Provider<CatalogApi> filterProvider) {

    this.module = module;
    this.filterProvider = filterProvider;

  }

  public static CouponRepositoryFactory create(RepositoryModule module,
      Provider<CatalogApi> filterProvider) {

    return new CouponRepositoryFactory(module,
        filterProvider);
  }

  public static FeedbackRepository provideCouponRepository(RepositoryModule module,
      CatalogApi filter) {

    return Preconditions.checkNotNullFromProvides(
        module.provideFeedbackRepository(filter));
  }

  /**
   * Resolves the CatalogApi provider on each call before delegating.
   */
  @Override
  public FeedbackRepository get() {

    return provideCouponRepository(module, filterProvider.get());
  }
}
