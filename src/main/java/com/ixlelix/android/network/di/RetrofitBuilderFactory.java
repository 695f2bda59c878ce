package com.ixlelix.android.network.di;

import app.analytics.EventTracker;
import app.config.AppConfig;

import okhttp3.OkHttpClient;

/**
 * Factory for the OkHttpClient.Builder builder that the module creates from AppConfig and EventTracker.
 */
public final class RetrofitBuilderFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider clientProvider;
  private final javax.inject.Provider interceptorProvider;

  private RetrofitBuilderFactory(NetworkModule module, javax.inject.Provider clientProvider,
                                 javax.inject.Provider interceptorProvider) {

    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static RetrofitBuilderFactory create(NetworkModule module,
                                              javax.inject.Provider clientProvider,
                                              javax.inject.Provider interceptorProvider) {

    return new RetrofitBuilderFactory(module, clientProvider, interceptorProvider);
  }

  /**
   * Parameter names say client and interceptor, but the types are AppConfig and EventTracker; the
   * types decide what is passed.
   */
  public static OkHttpClient.Builder provideRetrofitBuilder(NetworkModule module, AppConfig client,
                                                           EventTracker interceptor) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideClientBuilder(client, interceptor));
  }

  @Override
  public OkHttpClient.Builder get() {

    // Providers are read on every get, so each call asks the module for a builder.
    return provideRetrofitBuilder(module, (AppConfig) clientProvider.get(),
                                  (EventTracker) interceptorProvider.get());
  }
}
