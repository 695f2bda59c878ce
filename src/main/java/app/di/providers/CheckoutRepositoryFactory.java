/*
 * Turns RepositoryModule.provideLoginController into a Dagger Factory for LoginController. create
 * stores the module and the providers. get resolves the providers in parameter order and passes
 * the values to the static provideCheckoutRepository, which invokes the module and rejects a null
 * result. The factory keeps no instance, so each get builds through the module again.
 */
package app.di.providers;

import android.content.Context;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.LoginController;
import com.ixlelix.repository.UserRepository;

import app.analytics.EventTracker;

import client.ApiClient;

import com.auth0.android.authentication.AuthenticationAPIClient;

import app.config.AppConfig;

import app.api.IxleLixApi;

import app.analytics2.MParticleIdentity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the LoginController from RepositoryModule.provideLoginController, which takes nine
 * dependencies. The ApiClient comes from PreferencesFactory's binding, and the AuthenticationAPIClient from
 * TokenStoreFactory's.
 */
public final class CheckoutRepositoryFactory implements Factory<LoginController> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  /**
   * authProvider yields an EventTracker and accountProvider the UserRepository; they are passed
   * second and third.
   */
  private final Provider<EventTracker> authProvider;

  private final Provider<UserRepository> accountProvider;

  /**
   * networkProvider yields the ApiClient from the client package, passed fourth; it is a different
   * type from IxleLixApi.
   */
  private final Provider<ApiClient> networkProvider;

  private final Provider<AppPreferences> utilityProvider;

  private final Provider<AuthenticationAPIClient> tokenProvider;

  private final Provider<AppConfig> clientProvider;

  private final Provider<IxleLixApi> cacheKeyProvider;

  /**
   * secretProvider supplies an MParticleIdentity and is passed last.
   */
  private final Provider<MParticleIdentity> secretProvider;

  /**
   * Private, so create is the only way in. Storing providers defers creating all nine
   * dependencies, including the AuthenticationAPIClient, until get runs.
   */
  private CheckoutRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<EventTracker> authProvider,
      Provider<UserRepository> accountProvider, Provider<ApiClient> networkProvider,
      Provider<AppPreferences> utilityProvider, Provider<AuthenticationAPIClient> tokenProvider,
      Provider<AppConfig> clientProvider, Provider<IxleLixApi> cacheKeyProvider,
      Provider<MParticleIdentity> secretProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.authProvider = authProvider;
    this.accountProvider = accountProvider;
    this.networkProvider = networkProvider;
    this.utilityProvider = utilityProvider;
    this.tokenProvider = tokenProvider;
    this.clientProvider = clientProvider;
    this.cacheKeyProvider = cacheKeyProvider;
    this.secretProvider = secretProvider;

  }

  /**
   * Static factory method that wraps the nine providers without resolving any of them.
   */
  public static CheckoutRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<EventTracker> authProvider,
      Provider<UserRepository> accountProvider, Provider<ApiClient> networkProvider,
      Provider<AppPreferences> utilityProvider, Provider<AuthenticationAPIClient> tokenProvider,
      Provider<AppConfig> clientProvider, Provider<IxleLixApi> cacheKeyProvider,
      Provider<MParticleIdentity> secretProvider) {

    return new CheckoutRepositoryFactory(module,
        contextProvider,  authProvider,  accountProvider,  networkProvider,  utilityProvider,  tokenProvider,  clientProvider,  cacheKeyProvider,  secretProvider);
  }

  /**
   * Use this when all nine values are already at hand. Its order must line up with
   * provideLoginController's parameters, and the checked result is never null.
   */
  public static LoginController provideCheckoutRepository(RepositoryModule module, Context context,
      EventTracker auth, UserRepository account, ApiClient network, AppPreferences utility,
      AuthenticationAPIClient token, AppConfig client, IxleLixApi cacheKey, MParticleIdentity secret) {

    return Preconditions.checkNotNullFromProvides(
        module.provideLoginController(context,  auth,  account,  network,  utility,  token,  client,  cacheKey,  secret));
  }

  @Override
  public LoginController get() {

    // Arguments are evaluated left to right, so the Context is resolved first and the
    // MParticleIdentity last. An exception from any provider aborts the call before the module
    // runs.
    return provideCheckoutRepository(module, contextProvider.get(),  authProvider.get(),  accountProvider.get(),  networkProvider.get(),  utilityProvider.get(),  tokenProvider.get(),  clientProvider.get(),  cacheKeyProvider.get(),  secretProvider.get());
  }
}
