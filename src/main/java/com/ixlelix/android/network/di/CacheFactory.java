/*
 * Supplies a GeocodeService by passing a Context and an AppConfig from two providers to
 * NetworkModule.provideCdnService. create stores the module and providers without resolving them.
 * Each get reads both providers, casts their raw values and calls the module anew. The static
 * provideCache does the same for callers that already hold the values and throws
 * NullPointerException if the module returns null.
 */
package com.ixlelix.android.network.di;

import android.content.Context;

import app.api.GeocodeService;
import app.config.AppConfig;

public final class CacheFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider contextProvider;
  private final javax.inject.Provider environmentProvider;

  private CacheFactory(NetworkModule module, javax.inject.Provider contextProvider,
                       javax.inject.Provider environmentProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
  }

  public static CacheFactory create(NetworkModule module,
                                                javax.inject.Provider contextProvider,
                                                javax.inject.Provider environmentProvider) {

    return new CacheFactory(module, contextProvider, environmentProvider);
  }

  public static GeocodeService provideCache(NetworkModule module,
                                                           Context context,
                                                           AppConfig environment) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCdnService(context, environment));
  }

  @Override
  public GeocodeService get() {

    return provideCache(module, (Context) contextProvider.get(), (AppConfig) environmentProvider.get());
  }
}
