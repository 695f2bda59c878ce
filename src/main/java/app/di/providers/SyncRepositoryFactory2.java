/*
 * Supplies a SearchRepository from a RepositoryModule plus four raw providers: a
 * CoroutineDispatcher, an IxleLixApi2, a SearchService and a GeocodeService. get() resolves all
 * four in field order, casts them and passes them through the static helper to the module's
 * provideSearchRepository, which throws if it returns null. No result is kept between calls.
 */
package app.di.providers;

import app.api.GeocodeService;
import app.api.SearchService;
import app.api.IxleLixApi2;

import com.ixlelix.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SyncRepositoryFactory2 implements Factory<SearchRepository> {
  private final RepositoryModule module;

  private final dagger.internal.Provider appDispatchersProvider;

  /**
   * Its value is cast to IxleLixApi2 in get(), so it must yield an IxleLixApi2. An IxleLixApi
   * instance would fail that cast.
   */
  private final dagger.internal.Provider ixleLixApiProvider;

  private final dagger.internal.Provider searchServiceProvider;

  private final dagger.internal.Provider geocodeServiceProvider;

  private SyncRepositoryFactory2(RepositoryModule module,
      dagger.internal.Provider appDispatchersProvider, dagger.internal.Provider ixleLixApiProvider,
      dagger.internal.Provider searchServiceProvider, dagger.internal.Provider geocodeServiceProvider) {
    this.module = module;
    this.appDispatchersProvider = appDispatchersProvider;
    this.ixleLixApiProvider = ixleLixApiProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.geocodeServiceProvider = geocodeServiceProvider;
  }

  @Override
  public SearchRepository get() {
    return provideSyncRepository (module, (CoroutineDispatcher) appDispatchersProvider.get(), (IxleLixApi2) ixleLixApiProvider.get(), (SearchService) searchServiceProvider.get(), (GeocodeService) geocodeServiceProvider.get());
  }

  public static SyncRepositoryFactory2 create(RepositoryModule module,
      dagger.internal.Provider appDispatchersProvider, dagger.internal.Provider ixleLixApiProvider,
      dagger.internal.Provider searchServiceProvider, dagger.internal.Provider geocodeServiceProvider) {
    return new SyncRepositoryFactory2(module, appDispatchersProvider, ixleLixApiProvider, searchServiceProvider, geocodeServiceProvider);
  }

  /**
   * This can be called directly, bypassing the providers. Arguments go to provideSearchRepository
   * in the same order they arrive.
   */
  public static SearchRepository provideSyncRepository (RepositoryModule instance, CoroutineDispatcher appDispatchers, IxleLixApi2 ixleLixApi, SearchService searchService,
      GeocodeService geocodeService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchRepository(appDispatchers, ixleLixApi, searchService, geocodeService));
  }
}
