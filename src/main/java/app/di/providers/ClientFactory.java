/*
 * Exposes AuthConfigModule.provideAuthConfig as a Dagger Factory for Auth0Config. create stores
 * the module with Context and AppConfig providers, and get resolves both and calls the static
 * provideClient, which rejects a null config.
 */
package app.di.providers;

import android.content.Context;

import app.config.AppConfig;
import app.config.Auth0Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * TokenStoreFactory in this package takes a provider of Auth0Config, the type this factory yields.
 */
public final class ClientFactory implements Factory<Auth0Config> {
  private final AuthConfigModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> configProvider;

  private ClientFactory(AuthConfigModule module,
      Provider<Context> contextProvider, Provider<AppConfig> configProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;

  }

  public static ClientFactory create(AuthConfigModule module,
      Provider<Context> contextProvider, Provider<AppConfig> configProvider) {

    return new ClientFactory(module,
        contextProvider,  configProvider);
  }

  /**
   * Context is passed before AppConfig, matching provideAuthConfig; a null return throws
   * NullPointerException.
   */
  public static Auth0Config provideClient(AuthConfigModule module, Context context,
      AppConfig config) {

    return Preconditions.checkNotNullFromProvides(
        module.provideAuthConfig(context,  config));
  }

  @Override
  public Auth0Config get() {

    return provideClient(module, contextProvider.get(),  configProvider.get());
  }
}
