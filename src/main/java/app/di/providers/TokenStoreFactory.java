/*
 * Exposes BaseAuthModule.createAuth0ApiClient as a Dagger Factory. create stores the module and an
 * Auth0Config provider, get resolves the config, and the static provideTokenStore calls the module
 * and rejects null.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.auth0.android.authentication.AuthenticationAPIClient;

import app.config.Auth0Config;

/**
 * Supplies an AuthenticationAPIClient from BaseAuthModule.createAuth0ApiClient, built from an Auth0Config.
 */
public final class TokenStoreFactory implements Factory<AuthenticationAPIClient> {
  private final BaseAuthModule module;

  /**
   * requestProvider supplies the Auth0Config; ClientFactory in this package is a factory for that
   * type.
   */
  private final Provider<Auth0Config> requestProvider;

  private TokenStoreFactory(BaseAuthModule module,
      Provider<Auth0Config> requestProvider) {

    this.module = module;
    this.requestProvider = requestProvider;

  }

  public static TokenStoreFactory create(BaseAuthModule module,
      Provider<Auth0Config> requestProvider) {

    return new TokenStoreFactory(module,
        requestProvider);
  }

  /**
   * A null from the module throws NullPointerException. No client is cached here, so each get
   * calls the module again.
   */
  public static AuthenticationAPIClient provideTokenStore(BaseAuthModule module, Auth0Config request) {

    return Preconditions.checkNotNullFromProvides(
        module.createAuth0ApiClient(request));
  }

  @Override
  public AuthenticationAPIClient get() {

    return provideTokenStore(module, requestProvider.get());
  }
}
