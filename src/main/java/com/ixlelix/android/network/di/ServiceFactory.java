package com.ixlelix.android.network.di;

import app.api.UploadService;
import app.config.AppConfig;

/**
 * Factory that builds UploadService from NetworkModule and an AppConfig provider.
 */
public final class ServiceFactory implements dagger.internal.Factory {

  private final NetworkModule moduleProvider;
  private final javax.inject.Provider clientProvider;

  private ServiceFactory(NetworkModule moduleProvider, javax.inject.Provider clientProvider) {

    this.moduleProvider = moduleProvider;
    this.clientProvider = clientProvider;
  }

  public static ServiceFactory create(NetworkModule moduleProvider,
                                      javax.inject.Provider clientProvider) {

    return new ServiceFactory(moduleProvider, clientProvider);
  }

  /**
   * Static form usable without a factory instance; the module result goes through checkNotNullFromProvides.
   */
  public static UploadService provideService(NetworkModule moduleProvider,
                                             AppConfig clientProvider) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(moduleProvider.provideBaseService(clientProvider));
  }

  @Override
  public UploadService get() {

    // Asks the provider for AppConfig on every call; nothing is cached here.
    return provideService(moduleProvider, (AppConfig) clientProvider.get());
  }
}
