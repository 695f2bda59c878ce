package app.di.providers;

import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;
import app.api.IxleLixApi;
import app.api.IxleLixApi2;

import com.google.gson.Gson;
import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.UserRepository;

import gx.e_2;
import gx.i_2;

import io.objectbox.BoxStore;

import o00.AppDispatchers;

/**
 * Each get() resolves all nine providers before the module is called. An exception from any one of
 * them stops the UserRepository from being built.
 */
public final class DatabaseRepositoryFactory implements e_2<UserRepository> {
  private final RepositoryModule module;

  private final gx.j_2 gsonProvider;

  private final gx.j_2 schedulerProvider;

  private final gx.j_2 eventTrackerProvider;

  private final gx.j_2 appPreferencesProvider;

  private final gx.j_2 boxStoreProvider;

  private final gx.j_2 appDispatchersProvider;

  private final gx.j_2 experimentFlagsProvider;

  private final gx.j_2 ixleLixApiProvider;

  private final gx.j_2 ixleLixApi2Provider;

  private DatabaseRepositoryFactory(RepositoryModule module,
      gx.j_2 gsonProvider, gx.j_2 schedulerProvider,
      gx.j_2 eventTrackerProvider, gx.j_2 appPreferencesProvider,
      gx.j_2 boxStoreProvider, gx.j_2 appDispatchersProvider, gx.j_2 experimentFlagsProvider, gx.j_2 ixleLixApiProvider, gx.j_2 ixleLixApi2Provider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.boxStoreProvider = boxStoreProvider;
    this.appDispatchersProvider = appDispatchersProvider;
    this.experimentFlagsProvider = experimentFlagsProvider;
    this.ixleLixApiProvider = ixleLixApiProvider;
    this.ixleLixApi2Provider = ixleLixApi2Provider;
  }

  @Override
  public UserRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in field order.
    // IxleLixApi and IxleLixApi2 are distinct types. Passing their providers the wrong way round
    // in create() compiles but fails on these casts.
    return provideDatabaseRepository(module, (Gson) gsonProvider.get(), (yx.p_2) schedulerProvider.get(), (EventTracker) eventTrackerProvider.get(), (AppPreferences) appPreferencesProvider.get(), (BoxStore) boxStoreProvider.get(), (AppDispatchers) appDispatchersProvider.get(), (ExperimentFlags) experimentFlagsProvider.get(), (IxleLixApi) ixleLixApiProvider.get(), (IxleLixApi2) ixleLixApi2Provider.get());
  }

  public static DatabaseRepositoryFactory create(RepositoryModule module,
      gx.j_2 gsonProvider, gx.j_2 schedulerProvider,
      gx.j_2 eventTrackerProvider, gx.j_2 appPreferencesProvider,
      gx.j_2 boxStoreProvider, gx.j_2 appDispatchersProvider, gx.j_2 experimentFlagsProvider, gx.j_2 ixleLixApiProvider, gx.j_2 ixleLixApi2Provider) {
    return new DatabaseRepositoryFactory(module, gsonProvider, schedulerProvider, eventTrackerProvider, appPreferencesProvider, boxStoreProvider, appDispatchersProvider, experimentFlagsProvider, ixleLixApiProvider, ixleLixApi2Provider);
  }

  /**
   * Returns the module's provideUserRepository result. The scheduler is typed yx.p_2, the same
   * type ApiServiceFactory2 yields.
   */
  public static UserRepository provideDatabaseRepository(RepositoryModule instance,
      Gson gson, yx.p_2 scheduler, EventTracker eventTracker,
      AppPreferences appPreferences, BoxStore boxStore, AppDispatchers appDispatchers, ExperimentFlags experimentFlags, IxleLixApi ixleLixApi, IxleLixApi2 ixleLixApi2) {
    return i_2.e(instance.provideUserRepository(gson, scheduler, eventTracker, appPreferences, boxStore, appDispatchers, experimentFlags, ixleLixApi, ixleLixApi2));
  }
}
