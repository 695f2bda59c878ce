/*
 * Supplies an UploadService from NetworkModule.provideBaseService, which needs only an AppConfig.
 * Each get call reads the environment provider once, casts its raw value to AppConfig and rejects
 * a null service from the module with NullPointerException.
 */
package com.ixlelix.android.network.di;

import app.api.UploadService;
import app.config.AppConfig;

public final class ServiceFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider environmentProvider;

  private ServiceFactory(NetworkModule module, javax.inject.Provider environmentProvider) {

    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  public static ServiceFactory create(NetworkModule module,
                                      javax.inject.Provider environmentProvider) {

    return new ServiceFactory(module, environmentProvider);
  }

  /**
   * Static form usable without a factory instance; the module result goes through checkNotNullFromProvides.
   */
  public static UploadService provideService(NetworkModule module,
                                             AppConfig environment) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBaseService(environment));
  }

  @Override
  public UploadService get() {

    // A provider that yields something other than AppConfig fails with ClassCastException here,
    // before the module is called.
    return provideService(module, (AppConfig) environmentProvider.get());
  }
}
