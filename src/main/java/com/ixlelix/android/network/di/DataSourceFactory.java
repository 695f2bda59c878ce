package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import app.api.SearchService;
import app.config.AppConfig;
import app.network.interceptors.AuthHeaderInterceptor;

import j10.c0_2;

/**
 * Factory for SearchService; note that the constructor takes gsonProvider first, before the config
 * provider.
 */
public final class DataSourceFactory implements gx.e_2 {

  private final NetworkModule module;
  private final gx.j_2 gsonProvider;
  private final gx.j_2 clientProvider;
  private final gx.j_2 builderProvider;
  private final gx.j_2 sessionProvider;
  private final gx.j_2 interceptorProvider;
  private final gx.j_2 cacheProvider;

  private DataSourceFactory(NetworkModule module, gx.j_2 gsonProvider,
                            gx.j_2 clientProvider,
                            gx.j_2 builderProvider,
                            gx.j_2 sessionProvider,
                            gx.j_2 interceptorProvider,
                            gx.j_2 cacheProvider) {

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
                                         gx.j_2 gsonProvider,
                                         gx.j_2 clientProvider,
                                         gx.j_2 builderProvider,
                                         gx.j_2 sessionProvider,
                                         gx.j_2 interceptorProvider,
                                         gx.j_2 cacheProvider) {

    return new DataSourceFactory(module, gsonProvider, clientProvider, builderProvider,
                                 sessionProvider, interceptorProvider, cacheProvider);
  }

  /**
   * The parameter named cache is an AuthHeaderInterceptor, and session is the dx.a_2 wrapper.
   */
  public static SearchService provideDataSource(NetworkModule module, Gson gson,
                                                            AppConfig client, c0_2.a_2 builder,
                                                            dx.a_2 session,
                                                            ExperimentFlags interceptor,
                                                            AuthHeaderInterceptor cache) {

    SearchService dataSource = (SearchService) gx.i_2.e(
        module.provideSearchService(gson, client, builder, session, interceptor, cache));

    return dataSource;
  }

  @Override
  public SearchService get() {

    // Only sessionProvider is wrapped by gx.d_2.b; the rest are read and cast on each call.
    return provideDataSource(module, (Gson) gsonProvider.get(), (AppConfig) clientProvider.get(),
                             (c0_2.a_2) builderProvider.get(),
                             gx.d_2.b(sessionProvider), (ExperimentFlags) interceptorProvider.get(),
                             (AuthHeaderInterceptor) cacheProvider.get());
  }
}
