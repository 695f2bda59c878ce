package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import app.api.SmsPermissionService;
import app.config.AppConfig;

import j10.c0_2;

/**
 * Factory for SmsPermissionService built by module.provideSmsService.
 */
public final class RepositoryFactory implements gx.e_2 {

  private final NetworkModule module;
  private final gx.j_2 clientProvider;
  private final gx.j_2 builderProvider;
  private final gx.j_2 sessionProvider;
  private final gx.j_2 interceptorProvider;
  private final gx.j_2 gsonProvider;

  private RepositoryFactory(NetworkModule module, gx.j_2 clientProvider,
                            gx.j_2 builderProvider,
                            gx.j_2 sessionProvider,
                            gx.j_2 interceptorProvider,
                            gx.j_2 gsonProvider) {

    this.module = module;
    this.clientProvider = clientProvider;
    this.builderProvider = builderProvider;
    this.sessionProvider = sessionProvider;
    this.interceptorProvider = interceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RepositoryFactory create(NetworkModule module, gx.j_2 clientProvider,
                                         gx.j_2 builderProvider,
                                         gx.j_2 sessionProvider,
                                         gx.j_2 interceptorProvider,
                                         gx.j_2 gsonProvider) {

    return new RepositoryFactory(module, clientProvider, builderProvider, sessionProvider,
                                 interceptorProvider, gsonProvider);
  }

  /**
   * Parameter names differ from their types (session is dx.a_2, interceptor is ExperimentFlags);
   * callers must follow the types and their order.
   */
  public static SmsPermissionService provideRepository(NetworkModule module,
                                                                AppConfig client,
                                                                c0_2.a_2 builder,
                                                                dx.a_2 session,
                                                                ExperimentFlags interceptor,
                                                                Gson gson) {

    SmsPermissionService repository = (SmsPermissionService) gx.i_2.e(
        module.provideSmsService(client, builder, session, interceptor, gson));

    return repository;
  }

  @Override
  public SmsPermissionService get() {

    // sessionProvider goes through gx.d_2.b rather than get(), matching the dx.a_2 parameter;
    // every other provider is read directly.
    return provideRepository(module, (AppConfig) clientProvider.get(),
                             (c0_2.a_2) builderProvider.get(),
                             gx.d_2.b(sessionProvider), (ExperimentFlags) interceptorProvider.get(),
                             (Gson) gsonProvider.get());
  }
}
