/*
 * Builds a UserRepository from a RepositoryModule and nine dependencies, each held as a raw
 * dagger.internal.Provider. Nothing is resolved at construction. Every get() call asks each
 * provider afresh, casts the results to their parameter types and hands them, with the module, to
 * the static helper. The helper forwards them unchanged to the module's provideUserRepository and
 * rejects a null result. Because the providers are raw, a provider placed in the wrong slot shows
 * up only as a ClassCastException at get() time.
 */
package app.di.providers;

import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;
import app.api.IxleLixApi;
import app.api.IxleLixApi2;

import com.google.gson.Gson;
import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DatabaseRepositoryFactory implements Factory<UserRepository> {
  private final RepositoryModule module;

  /**
   * These raw providers have their value types checked only by the casts in get(), so the
   * constructor accepts any Provider in any slot.
   */
  private final dagger.internal.Provider gsonProvider;

  private final dagger.internal.Provider schedulerProvider;

  private final dagger.internal.Provider eventTrackerProvider;

  private final dagger.internal.Provider appPreferencesProvider;

  private final dagger.internal.Provider boxStoreProvider;

  /**
   * The cast in get() is the only thing that ties this provider to the CoroutineDispatcher passed
   * to the module.
   */
  private final dagger.internal.Provider appDispatchersProvider;

  private final dagger.internal.Provider experimentFlagsProvider;

  private final dagger.internal.Provider ixleLixApiProvider;

  private final dagger.internal.Provider ixleLixApi2Provider;

  /**
   * This constructor is private, so create() is the only way in. It passes its arguments through
   * positionally, and that order must match the field order get() relies on.
   */
  private DatabaseRepositoryFactory(RepositoryModule module,
      dagger.internal.Provider gsonProvider, dagger.internal.Provider schedulerProvider,
      dagger.internal.Provider eventTrackerProvider, dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider boxStoreProvider, dagger.internal.Provider appDispatchersProvider, dagger.internal.Provider experimentFlagsProvider, dagger.internal.Provider ixleLixApiProvider, dagger.internal.Provider ixleLixApi2Provider) {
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

  /**
   * No result is cached in this class, so any reuse of a repository rests on the providers and the
   * module.
   */
  @Override
  public UserRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in field order.
    // IxleLixApi and IxleLixApi2 are distinct types. Passing their providers the wrong way round
    // in create() compiles but fails on these casts.
    return provideDatabaseRepository(module, (Gson) gsonProvider.get(), (io.reactivex.Scheduler) schedulerProvider.get(), (EventTracker) eventTrackerProvider.get(), (AppPreferences) appPreferencesProvider.get(), (BoxStore) boxStoreProvider.get(), (CoroutineDispatcher) appDispatchersProvider.get(), (ExperimentFlags) experimentFlagsProvider.get(), (IxleLixApi) ixleLixApiProvider.get(), (IxleLixApi2) ixleLixApi2Provider.get());
  }

  /**
   * The parameters mirror the constructor one for one. Swapping two adjacent providers of
   * different types still compiles and fails only when get() casts.
   */
  public static DatabaseRepositoryFactory create(RepositoryModule module,
      dagger.internal.Provider gsonProvider, dagger.internal.Provider schedulerProvider,
      dagger.internal.Provider eventTrackerProvider, dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider boxStoreProvider, dagger.internal.Provider appDispatchersProvider, dagger.internal.Provider experimentFlagsProvider, dagger.internal.Provider ixleLixApiProvider, dagger.internal.Provider ixleLixApi2Provider) {
    return new DatabaseRepositoryFactory(module, gsonProvider, schedulerProvider, eventTrackerProvider, appPreferencesProvider, boxStoreProvider, appDispatchersProvider, experimentFlagsProvider, ixleLixApiProvider, ixleLixApi2Provider);
  }

  /**
   * Returns the module's provideUserRepository result. The scheduler is typed io.reactivex.Scheduler, the same
   * type ApiServiceFactory2 yields.
   */
  public static UserRepository provideDatabaseRepository(RepositoryModule instance,
      Gson gson, io.reactivex.Scheduler scheduler, EventTracker eventTracker,
      AppPreferences appPreferences, BoxStore boxStore, CoroutineDispatcher appDispatchers, ExperimentFlags experimentFlags, IxleLixApi ixleLixApi, IxleLixApi2 ixleLixApi2) {
    // checkNotNullFromProvides throws a NullPointerException if provideUserRepository returns
    // null, so callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(gson, scheduler, eventTracker, appPreferences, boxStore, appDispatchers, experimentFlags, ixleLixApi, ixleLixApi2));
  }
}
