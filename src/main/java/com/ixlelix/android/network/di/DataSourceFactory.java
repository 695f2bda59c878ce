package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import app.api.SearchService;
import app.config.AppConfig;
import app.network.interceptors.AuthHeaderInterceptor;

import okhttp3.OkHttpClient;

/**
 * Factory for SearchService; note that the constructor takes gsonProvider first, before the config
 * provider.
 */
public final class DataSourceFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider gsonProvider;
  private final javax.inject.Provider clientProvider;
  private final javax.inject.Provider builderProvider;
  private final javax.inject.Provider sessionProvider;
  private final javax.inject.Provider interceptorProvider;
  private final javax.inject.Provider cacheProvider;

  private DataSourceFactory(NetworkModule module, javax.inject.Provider gsonProvider,
                            javax.inject.Provider clientProvider,
                            javax.inject.Provider builderProvider,
                            javax.inject.Provider sessionProvider,
                            javax.inject.Provider interceptorProvider,
                            javax.inject.Provider cacheProvider) {

    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.builderProvider = builderProvider;
    this.sessionProvider = sessionProvider;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Provider order here is gson, client, builder, session, interceptor, cache; swapping two
   * providers would fail only at the casts in get.
   */
  public static DataSourceFactory create(NetworkModule module,
                                         javax.inject.Provider gsonProvider,
                                         javax.inject.Provider clientProvider,
                                         javax.inject.Provider builderProvider,
                                         javax.inject.Provider sessionProvider,
                                         javax.inject.Provider interceptorProvider,
                                         javax.inject.Provider cacheProvider) {

    return new DataSourceFactory(module, gsonProvider, clientProvider, builderProvider,
                                 sessionProvider, interceptorProvider, cacheProvider);
  }

  /**
   * The parameter named cache is an AuthHeaderInterceptor, and session is the dagger.Lazy wrapper.
   */
  public static SearchService provideDataSource(NetworkModule module, Gson gson,
                                                            AppConfig client, OkHttpClient.Builder builder,
                                                            dagger.Lazy session,
                                                            ExperimentFlags interceptor,
                                                            AuthHeaderInterceptor cache) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideSearchService(gson, client, builder, session, interceptor, cache));
  }

  @Override
  public SearchService get() {

    // Only sessionProvider is wrapped by DoubleCheck.lazy; the rest are read and cast on each call.
    return provideDataSource(module, (Gson) gsonProvider.get(), (AppConfig) clientProvider.get(),
                             (OkHttpClient.Builder) builderProvider.get(),
                             dagger.internal.DoubleCheck.lazy(sessionProvider), (ExperimentFlags) interceptorProvider.get(),
                             (AuthHeaderInterceptor) cacheProvider.get());
  }
}
