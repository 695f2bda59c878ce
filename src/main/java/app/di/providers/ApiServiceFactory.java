/*
 * Builds a CreditCardRepository by passing ten dependencies to
 * RepositoryModule.provideCreditCardRepository: Android Context, AppConfig, Session,
 * LoginController, UserRepository, EventTracker, ExperimentFlags, a CoroutineDispatcher, an
 * ObjectBox BoxStore and IxleLixApi. A component gets the factory through create. On every call,
 * get resolves all ten providers in parameter order and passes the values to the static
 * provideApiService, which invokes the module and rejects null. The factory itself holds no
 * instance.
 */
package app.di.providers;

import android.content.Context;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.LoginController;
import com.ixlelix.repository.UserRepository;

import io.objectbox.BoxStore;

import kotlinx.coroutines.CoroutineDispatcher;

import app.config.AppConfig;

import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;

import app.api.IxleLixApi;

import session.SessionComponent.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for CreditCardRepository. PaymentRepositoryFactory, SearchSessionFactory and
 * VehicleRepositoryFactory in this package each take a provider of this type.
 */
public final class ApiServiceFactory implements Factory<CreditCardRepository> {
  /**
   * The module whose provideCreditCardRepository does the construction; it is kept so that get can
   * call it again on every request.
   */
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<Session> sessionProvider;

  /**
   * accountProvider yields the LoginController and userProvider the UserRepository; they go to the
   * module fourth and fifth, in that order.
   */
  private final Provider<LoginController> accountProvider;

  private final Provider<UserRepository> userProvider;

  private final Provider<EventTracker> clientProvider;

  private final Provider<ExperimentFlags> authProvider;

  private final Provider<CoroutineDispatcher> schedulerProvider;

  private final Provider<BoxStore> storeProvider;

  private final Provider<IxleLixApi> cacheProvider;

  /**
   * Private, so instances come only from create. Every argument is stored as given and none is
   * resolved yet, so constructing the factory builds none of the ten dependencies.
   */
  private ApiServiceFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AppConfig> configProvider,
      Provider<Session> sessionProvider, Provider<LoginController> accountProvider,
      Provider<UserRepository> userProvider, Provider<EventTracker> clientProvider,
      Provider<ExperimentFlags> authProvider, Provider<CoroutineDispatcher> schedulerProvider,
      Provider<BoxStore> storeProvider, Provider<IxleLixApi> cacheProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.accountProvider = accountProvider;
    this.userProvider = userProvider;
    this.clientProvider = clientProvider;
    this.authProvider = authProvider;
    this.schedulerProvider = schedulerProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;

  }

  public static ApiServiceFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AppConfig> configProvider,
      Provider<Session> sessionProvider, Provider<LoginController> accountProvider,
      Provider<UserRepository> userProvider, Provider<EventTracker> clientProvider,
      Provider<ExperimentFlags> authProvider, Provider<CoroutineDispatcher> schedulerProvider,
      Provider<BoxStore> storeProvider, Provider<IxleLixApi> cacheProvider) {

    return new ApiServiceFactory(module,
        contextProvider,  configProvider,  sessionProvider,  accountProvider,  userProvider,  clientProvider,  authProvider,  schedulerProvider,  storeProvider,  cacheProvider);
  }

  /**
   * Static entry point for callers that already hold all ten values. The module's result passes
   * through checkNotNullFromProvides, which throws NullPointerException on null, so callers never
   * receive null.
   */
  public static CreditCardRepository provideApiService(RepositoryModule module, Context context,
      AppConfig config, Session session, LoginController account, UserRepository user,
      EventTracker client, ExperimentFlags auth, CoroutineDispatcher scheduler, BoxStore store,
      IxleLixApi api) {

    return Preconditions.checkNotNullFromProvides(
        module.provideCreditCardRepository(context,  config,  session,  account,  user,  client,  auth,  scheduler,  store,  api));
  }

  @Override
  public CreditCardRepository get() {

    // Java evaluates these arguments left to right, so the Context is resolved first and the
    // IxleLixApi last. An exception from any provider stops the chain before the module is called.
    return provideApiService(module, contextProvider.get(),  configProvider.get(),  sessionProvider.get(),  accountProvider.get(),  userProvider.get(),  clientProvider.get(),  authProvider.get(),  schedulerProvider.get(),  storeProvider.get(),  cacheProvider.get());
  }
}
