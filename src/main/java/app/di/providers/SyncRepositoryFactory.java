/*
 * Makes RepositoryModule.provideCityRepository injectable through Dagger's Factory. create keeps
 * the module with BoxStore, IxleLixApi2, AppPreferences and dispatcher providers. get resolves all
 * four on each call and passes them to the static provideSyncRepository, which calls the module
 * and rejects a null result. The class stores no instance.
 */
package app.di.providers;

import io.objectbox.BoxStore;

import kotlinx.coroutines.CoroutineDispatcher;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.CityRepository;

import app.api.IxleLixApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a CityRepository from RepositoryModule.provideCityRepository, given a BoxStore,
 * IxleLixApi2, AppPreferences and CoroutineDispatcher.
 */
public final class SyncRepositoryFactory implements Factory<CityRepository> {
  private final RepositoryModule module;

  /**
   * BoxStore provider, resolved first in get.
   */
  private final Provider<BoxStore> storeProvider;

  private final Provider<IxleLixApi2> filterProvider;

  /**
   * utilityProvider yields the AppPreferences, passed third.
   */
  private final Provider<AppPreferences> utilityProvider;

  private final Provider<CoroutineDispatcher> schedulerProvider;

  /**
   * Private; none of the four providers is queried during construction.
   */
  private SyncRepositoryFactory(RepositoryModule module,
      Provider<BoxStore> storeProvider, Provider<IxleLixApi2> filterProvider,
      Provider<AppPreferences> utilityProvider, Provider<CoroutineDispatcher> schedulerProvider) {

    this.module = module;
    this.storeProvider = storeProvider;
    this.filterProvider = filterProvider;
    this.utilityProvider = utilityProvider;
    this.schedulerProvider = schedulerProvider;

  }

  public static SyncRepositoryFactory create(RepositoryModule module,
      Provider<BoxStore> storeProvider, Provider<IxleLixApi2> filterProvider,
      Provider<AppPreferences> utilityProvider, Provider<CoroutineDispatcher> schedulerProvider) {

    return new SyncRepositoryFactory(module,
        storeProvider,  filterProvider,  utilityProvider,  schedulerProvider);
  }

  /**
   * The argument order (store, api, preferences, dispatchers) must match provideCityRepository;
   * each type differs, so a swap fails to compile.
   */
  public static CityRepository provideSyncRepository(RepositoryModule module, BoxStore store,
      IxleLixApi2 filter, AppPreferences utility, CoroutineDispatcher scheduler) {

    // A null return from provideCityRepository raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.provideCityRepository(store,  filter,  utility,  scheduler));
  }

  @Override
  public CityRepository get() {

    // Left-to-right evaluation resolves the store, the API, the preferences, then the dispatcher.
    // A failure in any of them stops the call before the module runs.
    return provideSyncRepository(module, storeProvider.get(),  filterProvider.get(),  utilityProvider.get(),  schedulerProvider.get());
  }
}
