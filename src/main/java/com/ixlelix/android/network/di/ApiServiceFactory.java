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

  private final NetworkModule module;
  private final javax.inject.Provider clientProvider;
  private final javax.inject.Provider retrofitBuilderProvider;
  private final javax.inject.Provider cacheProvider;
  private final javax.inject.Provider gsonProvider;
  private final javax.inject.Provider converterProvider;

  private ApiServiceFactory(NetworkModule module, javax.inject.Provider clientProvider,
                            javax.inject.Provider retrofitBuilderProvider,
                            javax.inject.Provider cacheProvider,
                            javax.inject.Provider gsonProvider,
                            javax.inject.Provider converterProvider) {

    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.converterProvider = converterProvider;
  }

  public static ApiServiceFactory create(NetworkModule module, javax.inject.Provider clientProvider,
                                         javax.inject.Provider retrofitBuilderProvider,
                                         javax.inject.Provider cacheProvider,
                                         javax.inject.Provider gsonProvider,
                                         javax.inject.Provider converterProvider) {

    return new ApiServiceFactory(module, clientProvider, retrofitBuilderProvider, cacheProvider,
                                 gsonProvider, converterProvider);
  }

  /**
   * The dagger.Lazy argument comes from DoubleCheck.lazy applied to the provider itself, not from
   * provider.get(), unlike the other arguments.
   */
  public static IxleLixApi provideApiService(NetworkModule module,
                                                   AppConfig client,
                                                   dagger.Lazy retrofitBuilder,
                                                   OkHttpClient.Builder builder,
                                                   Gson gson,
                                                   ExperimentFlags converter) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideSecureService(client, retrofitBuilder, builder, gson, converter));
  }

  @Override
  public IxleLixApi get() {

    // Argument order must match provideApiService exactly: config, the DoubleCheck.lazy result, builder,
    // Gson, flags.
    return provideApiService(module, (AppConfig) clientProvider.get(),
                             dagger.internal.DoubleCheck.lazy(retrofitBuilderProvider),
                             (OkHttpClient.Builder) cacheProvider.get(), (Gson) gsonProvider.get(),
                             (ExperimentFlags) converterProvider.get());
  }
}
