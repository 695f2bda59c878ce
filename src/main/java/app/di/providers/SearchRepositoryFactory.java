/*
 * Exposes RepositoryModule.provideDestinationRepository as a Dagger Factory. create captures the
 * module and an IxleLixApi2 provider, and the static provideSearchRepository calls the module and
 * rejects null.
 */
package app.di.providers;

import com.ixlelix.repository.DestinationRepository;

import app.api.IxleLixApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a DestinationRepository from RepositoryModule.provideDestinationRepository, given a
 * IxleLixApi2.
 */
public final class SearchRepositoryFactory implements Factory<DestinationRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi2> filterProvider;

  /**
   * Private; the provider is held unresolved until get runs.
   */
  private SearchRepositoryFactory(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider) {

    this.module = module;
    this.filterProvider = filterProvider;

  }

  public static SearchRepositoryFactory create(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider) {

    return new SearchRepositoryFactory(module,
        filterProvider);
  }

  /**
   * For callers that already hold an IxleLixApi2. A null from the module throws
   * NullPointerException, and nothing is kept between calls.
   */
  public static DestinationRepository provideSearchRepository(RepositoryModule module,
      IxleLixApi2 filter) {

    return Preconditions.checkNotNullFromProvides(
        module.provideDestinationRepository(filter));
  }

  /**
   * Resolves the IxleLixApi2 provider on each call before delegating.
   */
  @Override
  public DestinationRepository get() {

    return provideSearchRepository(module, filterProvider.get());
  }
}
