package com.ixlelix.android.network.di;

import android.content.Context;

import app.api.GeocodeService;
import app.config.AppConfig;

/**
 * Factory for GeocodeService; the module method it calls is provideCdnService.
 */
public final class CacheFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider contextProvider;
  private final javax.inject.Provider clientProvider;

  private CacheFactory(NetworkModule module, javax.inject.Provider contextProvider,
                       javax.inject.Provider clientProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  public static CacheFactory create(NetworkModule module,
                                                javax.inject.Provider contextProvider,
                                                javax.inject.Provider clientProvider) {

    return new CacheFactory(module, contextProvider, clientProvider);
  }

  /**
   * Parameter names end in Provider but hold resolved values: a Context and an AppConfig.
   */
  public static GeocodeService provideCache(NetworkModule module,
                                                           Context contextProvider,
                                                           AppConfig clientProvider) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCdnService(contextProvider, clientProvider));
  }

  @Override
  public GeocodeService get() {

    // Context and config are read on every get.
    return provideCache(module, (Context) contextProvider.get(), (AppConfig) clientProvider.get());
  }
}
