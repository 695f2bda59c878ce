/*
 * Builds an SmsPermissionService by handing five inputs to NetworkModule.provideSmsService: an
 * AppConfig, an OkHttpClient.Builder, a lazily resolved login authenticator, ExperimentFlags and
 * Gson. The constructor and create only keep the module and the five providers. get resolves and
 * casts them in parameter order each time it runs. Both get and direct callers go through the
 * static provideRepository, so a null module result always ends in NullPointerException.
 */
package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import app.api.SmsPermissionService;
import app.config.AppConfig;

import okhttp3.OkHttpClient;

public final class RepositoryFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  /**
   * Like the other providers here, this is raw, so the cast in get is the first point where a
   * wrong binding is detected.
   */
  private final javax.inject.Provider environmentProvider;
  private final javax.inject.Provider builderProvider;
  private final javax.inject.Provider loginAuthenticatorProvider;
  private final javax.inject.Provider experimentManagerProvider;
  private final javax.inject.Provider gsonProvider;

  private RepositoryFactory(NetworkModule module, javax.inject.Provider environmentProvider,
                            javax.inject.Provider builderProvider,
                            javax.inject.Provider loginAuthenticatorProvider,
                            javax.inject.Provider experimentManagerProvider,
                            javax.inject.Provider gsonProvider) {

    this.module = module;
    this.environmentProvider = environmentProvider;
    this.builderProvider = builderProvider;
    this.loginAuthenticatorProvider = loginAuthenticatorProvider;
    this.experimentManagerProvider = experimentManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The provider order is environment, builder, login authenticator, experiment flags, Gson. The
   * raw Provider type lets a swapped pair compile, and the mistake then fails as a
   * ClassCastException in get.
   */
  public static RepositoryFactory create(NetworkModule module, javax.inject.Provider environmentProvider,
                                         javax.inject.Provider builderProvider,
                                         javax.inject.Provider loginAuthenticatorProvider,
                                         javax.inject.Provider experimentManagerProvider,
                                         javax.inject.Provider gsonProvider) {

    return new RepositoryFactory(module, environmentProvider, builderProvider, loginAuthenticatorProvider,
                                 experimentManagerProvider, gsonProvider);
  }

  public static SmsPermissionService provideRepository(NetworkModule module,
                                                                AppConfig environment,
                                                                OkHttpClient.Builder builder,
                                                                dagger.Lazy loginProvider,
                                                                ExperimentFlags experimentManager,
                                                                Gson gson) {

    // provideSmsService receives the Lazy itself, so that method decides whether and when the
    // login authenticator is created.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideSmsService(environment, builder, loginProvider, experimentManager, gson));
  }

  @Override
  public SmsPermissionService get() {

    // loginAuthenticatorProvider goes through DoubleCheck.lazy rather than get(), matching the dagger.Lazy parameter;
    // every other provider is read directly.
    return provideRepository(module, (AppConfig) environmentProvider.get(),
                             (OkHttpClient.Builder) builderProvider.get(),
                             dagger.internal.DoubleCheck.lazy(loginAuthenticatorProvider), (ExperimentFlags) experimentManagerProvider.get(),
                             (Gson) gsonProvider.get());
  }
}
