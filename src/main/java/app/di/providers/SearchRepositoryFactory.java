package app.di.providers;

import com.ixlelix.repository.DestinationRepository;

import api.CatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a DestinationRepository from RepositoryModule.provideSearchCacheRepository, given a
 * CatalogApi.
 */
public final class SearchRepositoryFactory implements Factory<DestinationRepository> {
  private final RepositoryModule module;

  private final Provider<CatalogApi> filterProvider;

  private SearchRepositoryFactory(RepositoryModule module,
      Provider<CatalogApi> filterProvider) {

    this.module = module;
    this.filterProvider = filterProvider;

  }

  public static SearchRepositoryFactory create(RepositoryModule module,
      Provider<CatalogApi> filterProvider) {

    return new SearchRepositoryFactory(module,
        filterProvider);
  }

  public static DestinationRepository provideSearchRepository(RepositoryModule module,
      CatalogApi filter) {

    return Preconditions.checkNotNullFromProvides(
        module.provideSearchCacheRepository(filter));
  }

  /**
   * Resolves the CatalogApi provider on each call before delegating.
   */
  @Override
  public DestinationRepository get() {

    return provideSearchRepository(module, filterProvider.get());
  }
}
