package app.di.providers;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.RemoteRepository;

import api.CatalogApi;

import dispatch.AppDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a RemoteRepository from RepositoryModule.provideUserPreferencesRepository, given a
 * CatalogApi, AppPreferences and AppDispatchers.
 */
public final class RemoteRepositoryFactory implements Factory<RemoteRepository> {
  private final RepositoryModule module;

  private final Provider<CatalogApi> filterProvider;

  private final Provider<AppPreferences> utilityProvider;

  private final Provider<AppDispatchers> schedulerProvider;

  private RemoteRepositoryFactory(RepositoryModule module,
      Provider<CatalogApi> filterProvider, Provider<AppPreferences> utilityProvider,
      Provider<AppDispatchers> schedulerProvider) {

    this.module = module;
    this.filterProvider = filterProvider;
    this.utilityProvider = utilityProvider;
    this.schedulerProvider = schedulerProvider;

  }

  public static RemoteRepositoryFactory create(RepositoryModule module,
      Provider<CatalogApi> filterProvider, Provider<AppPreferences> utilityProvider,
      Provider<AppDispatchers> schedulerProvider) {

    return new RemoteRepositoryFactory(module,
        filterProvider,  utilityProvider,  schedulerProvider);
  }

  /**
   * The parameters follow the module method's order; each is a distinct type.
   */
  public static RemoteRepository provideRemoteRepository(RepositoryModule module,
      CatalogApi filter, AppPreferences utility, AppDispatchers scheduler) {

    return Preconditions.checkNotNullFromProvides(
        module.provideUserPreferencesRepository(filter,  utility,  scheduler));
  }

  /**
   * Resolves the three providers in field order on each call.
   */
  @Override
  public RemoteRepository get() {

    return provideRemoteRepository(module, filterProvider.get(),  utilityProvider.get(),  schedulerProvider.get());
  }
}
