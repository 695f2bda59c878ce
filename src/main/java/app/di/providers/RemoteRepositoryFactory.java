/*
 * Makes RepositoryModule.provideConfigurationRepository injectable as a RemoteRepository through
 * Dagger's Factory. create stores the module with IxleLixApi2, AppPreferences and dispatcher
 * providers. get resolves them, and the static provideRemoteRepository calls the module and
 * rejects null.
 */
package app.di.providers;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.RemoteRepository;

import app.api.IxleLixApi2;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a RemoteRepository from RepositoryModule.provideConfigurationRepository, given a
 * IxleLixApi2, AppPreferences and CoroutineDispatcher.
 */
public final class RemoteRepositoryFactory implements Factory<RemoteRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi2> filterProvider;

  /**
   * utilityProvider supplies the AppPreferences, passed second.
   */
  private final Provider<AppPreferences> utilityProvider;

  private final Provider<CoroutineDispatcher> schedulerProvider;

  /**
   * Private. No provider is queried here, so creating the factory builds none of the three
   * dependencies.
   */
  private RemoteRepositoryFactory(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider, Provider<AppPreferences> utilityProvider,
      Provider<CoroutineDispatcher> schedulerProvider) {

    this.module = module;
    this.filterProvider = filterProvider;
    this.utilityProvider = utilityProvider;
    this.schedulerProvider = schedulerProvider;

  }

  public static RemoteRepositoryFactory create(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider, Provider<AppPreferences> utilityProvider,
      Provider<CoroutineDispatcher> schedulerProvider) {

    return new RemoteRepositoryFactory(module,
        filterProvider,  utilityProvider,  schedulerProvider);
  }

  /**
   * Argument order follows provideConfigurationRepository: API, preferences, dispatcher. A null
   * result throws NullPointerException.
   */
  public static RemoteRepository provideRemoteRepository(RepositoryModule module,
      IxleLixApi2 filter, AppPreferences utility, CoroutineDispatcher scheduler) {

    return Preconditions.checkNotNullFromProvides(
        module.provideConfigurationRepository(filter,  utility,  scheduler));
  }

  @Override
  public RemoteRepository get() {

    // Every get calls the module again, because this class keeps no instance.
    return provideRemoteRepository(module, filterProvider.get(),  utilityProvider.get(),  schedulerProvider.get());
  }
}
