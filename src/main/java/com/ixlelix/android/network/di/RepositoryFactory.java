package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import app.api.SmsPermissionService;
import app.config.AppConfig;

import okhttp3.OkHttpClient;

/**
 * Factory for SmsPermissionService built by module.provideSmsService.
 */
public final class RepositoryFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider clientProvider;
  private final javax.inject.Provider builderProvider;
  private final javax.inject.Provider sessionProvider;
  private final javax.inject.Provider interceptorProvider;
  private final javax.inject.Provider gsonProvider;

  private RepositoryFactory(NetworkModule module, javax.inject.Provider clientProvider,
                            javax.inject.Provider builderProvider,
                            javax.inject.Provider sessionProvider,
                            javax.inject.Provider interceptorProvider,
                            javax.inject.Provider gsonProvider) {

    this.module = module;
    this.clientProvider = clientProvider;
    this.builderProvider = builderProvider;
    this.sessionProvider = sessionProvider;
    this.interceptorProvider = interceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RepositoryFactory create(NetworkModule module, javax.inject.Provider clientProvider,
                                         javax.inject.Provider builderProvider,
                                         javax.inject.Provider sessionProvider,
                                         javax.inject.Provider interceptorProvider,
                                         javax.inject.Provider gsonProvider) {

    return new RepositoryFactory(module, clientProvider, builderProvider, sessionProvider,
                                 interceptorProvider, gsonProvider);
  }

  /**
   * Parameter names differ from their types (session is dagger.Lazy, interceptor is ExperimentFlags);
   * callers must follow the types and their order.
   */
  public static SmsPermissionService provideRepository(NetworkModule module,
                                                                AppConfig client,
                                                                OkHttpClient.Builder builder,
                                                                dagger.Lazy session,
                                                                ExperimentFlags interceptor,
                                                                Gson gson) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideSmsService(client, builder, session, interceptor, gson));
  }

  @Override
  public SmsPermissionService get() {

    // sessionProvider goes through DoubleCheck.lazy rather than get(), matching the dagger.Lazy parameter;
    // every other provider is read directly.
    return provideRepository(module, (AppConfig) clientProvider.get(),
                             (OkHttpClient.Builder) builderProvider.get(),
                             dagger.internal.DoubleCheck.lazy(sessionProvider), (ExperimentFlags) interceptorProvider.get(),
                             (Gson) gsonProvider.get());
  }
}
