package com.ixlelix.android.network.di;

import app.api.UploadService;
import app.config.AppConfig;

/**
 * Factory that builds UploadService from NetworkModule and an AppConfig provider.
 */
public final class ServiceFactory implements gx.e_2 {

  private final NetworkModule moduleProvider;
  private final gx.j_2 clientProvider;

  private ServiceFactory(NetworkModule moduleProvider, gx.j_2 clientProvider) {

    this.moduleProvider = moduleProvider;
    this.clientProvider = clientProvider;
  }

  public static ServiceFactory create(NetworkModule moduleProvider,
                                      gx.j_2 clientProvider) {

    return new ServiceFactory(moduleProvider, clientProvider);
  }

  /**
   * Static form usable without a factory instance; the module result goes through gx.i_2.e before
   * the cast.
   */
  public static UploadService provideService(NetworkModule moduleProvider,
                                             AppConfig clientProvider) {

    UploadService uploadService =
        (UploadService) gx.i_2.e(moduleProvider.provideBaseService(clientProvider));

    return uploadService;
  }

  @Override
  public UploadService get() {

    // Asks the provider for AppConfig on every call; nothing is cached here.
    return provideService(moduleProvider, (AppConfig) clientProvider.get());
  }
}
