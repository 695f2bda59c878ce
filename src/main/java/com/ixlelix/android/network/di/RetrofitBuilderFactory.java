package com.ixlelix.android.network.di;

import app.analytics.EventTracker;
import app.config.AppConfig;

import j10.c0_2;

/**
 * Factory for the c0_2.a_2 builder that the module creates from AppConfig and EventTracker.
 */
public final class RetrofitBuilderFactory implements gx.e_2 {

  private final NetworkModule module;
  private final gx.j_2 clientProvider;
  private final gx.j_2 interceptorProvider;

  private RetrofitBuilderFactory(NetworkModule module, gx.j_2 clientProvider,
                                 gx.j_2 interceptorProvider) {

    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static RetrofitBuilderFactory create(NetworkModule module,
                                              gx.j_2 clientProvider,
                                              gx.j_2 interceptorProvider) {

    return new RetrofitBuilderFactory(module, clientProvider, interceptorProvider);
  }

  /**
   * Parameter names say client and interceptor, but the types are AppConfig and EventTracker; the
   * types decide what is passed.
   */
  public static c0_2.a_2 provideRetrofitBuilder(NetworkModule module, AppConfig client,
                                                           EventTracker interceptor) {

    c0_2.a_2 builder = (c0_2.a_2) gx.i_2.e(module.provideClientBuilder(client, interceptor));

    return builder;
  }

  @Override
  public c0_2.a_2 get() {

    // Providers are read on every get, so each call asks the module for a builder.
    return provideRetrofitBuilder(module, (AppConfig) clientProvider.get(),
                                  (EventTracker) interceptorProvider.get());
  }
}
