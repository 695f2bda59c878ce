package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import api.SecureApiService;
import app.config.AppConfig;

import j10.c0_2;

/**
 * Factory for SecureApiService; six providers feed module.provideSecureService.
 */
public final class ApiServiceFactory implements gx.e_2 {

  private final NetworkModule module;
  private final gx.j_2 clientProvider;
  private final gx.j_2 retrofitBuilderProvider;
  private final gx.j_2 cacheProvider;
  private final gx.j_2 gsonProvider;
  private final gx.j_2 converterProvider;

  private ApiServiceFactory(NetworkModule module, gx.j_2 clientProvider,
                            gx.j_2 retrofitBuilderProvider,
                            gx.j_2 cacheProvider,
                            gx.j_2 gsonProvider,
                            gx.j_2 converterProvider) {

    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.converterProvider = converterProvider;
  }

  public static ApiServiceFactory create(NetworkModule module, gx.j_2 clientProvider,
                                         gx.j_2 retrofitBuilderProvider,
                                         gx.j_2 cacheProvider,
                                         gx.j_2 gsonProvider,
                                         gx.j_2 converterProvider) {

    return new ApiServiceFactory(module, clientProvider, retrofitBuilderProvider, cacheProvider,
                                 gsonProvider, converterProvider);
  }

  /**
   * The dx.a_2 argument comes from gx.d_2.b applied to the provider itself, not from
   * provider.get(), unlike the other arguments.
   */
  public static SecureApiService provideApiService(NetworkModule module,
                                                   AppConfig client,
                                                   dx.a_2 retrofitBuilder,
                                                   c0_2.a_2 builder,
                                                   Gson gson,
                                                   ExperimentFlags converter) {

    SecureApiService secureApiService = (SecureApiService) gx.i_2.e(
        module.provideSecureService(client, retrofitBuilder, builder, gson, converter));

    return secureApiService;
  }

  @Override
  public SecureApiService get() {

    // Argument order must match provideApiService exactly: config, the gx.d_2.b result, builder,
    // Gson, flags.
    return provideApiService(module, (AppConfig) clientProvider.get(),
                             gx.d_2.b(retrofitBuilderProvider),
                             (c0_2.a_2) cacheProvider.get(), (Gson) gsonProvider.get(),
                             (ExperimentFlags) converterProvider.get());
  }
}
