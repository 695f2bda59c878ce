package com.ixlelix.android.network.di;

import android.content.Context;

import app.api.GeocodeService;
import app.config.AppConfig;

/**
 * Factory for GeocodeService; the module method it calls is provideCdnService.
 */
public final class CacheFactory implements gx.e_2 {

  private final NetworkModule module;
  private final gx.j_2 contextProvider;
  private final gx.j_2 clientProvider;

  private CacheFactory(NetworkModule module, gx.j_2 contextProvider,
                       gx.j_2 clientProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  public static CacheFactory create(NetworkModule module,
                                                gx.j_2 contextProvider,
                                                gx.j_2 clientProvider) {

    return new CacheFactory(module, contextProvider, clientProvider);
  }

  /**
   * Parameter names end in Provider but hold resolved values: a Context and an AppConfig.
   */
  public static GeocodeService provideCache(NetworkModule module,
                                                           Context contextProvider,
                                                           AppConfig clientProvider) {

    GeocodeService service =
        (GeocodeService) gx.i_2.e(module.provideCdnService(contextProvider, clientProvider));

    return service;
  }

  @Override
  public GeocodeService get() {

    // Context and config are read on every get.
    return provideCache(module, (Context) contextProvider.get(), (AppConfig) clientProvider.get());
  }
}
