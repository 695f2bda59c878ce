/*
 * Builds the IxleLixApi instance by taking an AppConfig, an OkHttpClient.Builder, a Gson and
 * ExperimentFlags from their providers and passing them to NetworkModule.provideSecureService,
 * together with a lazily resolved login authenticator. create and the constructor only store the
 * module and providers. Nothing is resolved until get runs, and each get reads the providers again
 * and calls the module again. The static provideApiService lets callers that already hold the
 * values skip the providers.
 */
package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import app.api.IxleLixApi;
import app.config.AppConfig;

import okhttp3.OkHttpClient;

/**
 * Factory for IxleLixApi; six providers feed module.provideSecureService.
 */
public final class ApiServiceFactory implements dagger.internal.Factory {

  /**
   * The providers are raw javax.inject.Provider, so their values arrive as Object and get casts
   * them; a provider bound to the wrong type fails with ClassCastException only when get runs.
   */
  private final NetworkModule module;
  private final javax.inject.Provider environmentProvider;
  private final javax.inject.Provider loginAuthenticatorProvider;
  private final javax.inject.Provider clientBuilderProvider;
  private final javax.inject.Provider gsonProvider;
  private final javax.inject.Provider experimentManagerProvider;

  private ApiServiceFactory(NetworkModule module, javax.inject.Provider environmentProvider,
                            javax.inject.Provider loginAuthenticatorProvider,
                            javax.inject.Provider clientBuilderProvider,
                            javax.inject.Provider gsonProvider,
                            javax.inject.Provider experimentManagerProvider) {

    this.module = module;
    this.environmentProvider = environmentProvider;
    this.loginAuthenticatorProvider = loginAuthenticatorProvider;
    this.clientBuilderProvider = clientBuilderProvider;
    this.gsonProvider = gsonProvider;
    this.experimentManagerProvider = experimentManagerProvider;
  }

  /**
   * All five providers share one raw type, so the compiler cannot catch two swapped arguments. The
   * order must be environment, login authenticator, client builder, Gson, experiment flags.
   */
  public static ApiServiceFactory create(NetworkModule module, javax.inject.Provider environmentProvider,
                                         javax.inject.Provider loginAuthenticatorProvider,
                                         javax.inject.Provider clientBuilderProvider,
                                         javax.inject.Provider gsonProvider,
                                         javax.inject.Provider experimentManagerProvider) {

    return new ApiServiceFactory(module, environmentProvider, loginAuthenticatorProvider, clientBuilderProvider,
                                 gsonProvider, experimentManagerProvider);
  }

  /**
   * The dagger.Lazy argument comes from DoubleCheck.lazy applied to the provider itself, not from
   * provider.get(), unlike the other arguments.
   */
  public static IxleLixApi provideApiService(NetworkModule module,
                                                   AppConfig environment,
                                                   dagger.Lazy loginProvider,
                                                   OkHttpClient.Builder builder,
                                                   Gson gson,
                                                   ExperimentFlags experimentManager) {

    // checkNotNullFromProvides returns a non-null value unchanged and throws NullPointerException
    // for null, so no caller ever receives null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideSecureService(environment, loginProvider, builder, gson, experimentManager));
  }

  /**
   * A fresh DoubleCheck.lazy wrapper is made on every call. The login authenticator provider is
   * not touched until that wrapper's get first runs, and after that the wrapper reuses the value.
   */
  @Override
  public IxleLixApi get() {

    // Argument order must match provideApiService exactly: config, the DoubleCheck.lazy result, builder,
    // Gson, flags.
    return provideApiService(module, (AppConfig) environmentProvider.get(),
                             dagger.internal.DoubleCheck.lazy(loginAuthenticatorProvider),
                             (OkHttpClient.Builder) clientBuilderProvider.get(), (Gson) gsonProvider.get(),
                             (ExperimentFlags) experimentManagerProvider.get());
  }
}
