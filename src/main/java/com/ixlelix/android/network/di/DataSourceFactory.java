/*
 * Creates a SearchService from six inputs: Gson, AppConfig, OkHttpClient.Builder, a lazily
 * resolved login authenticator, ExperimentFlags and an AuthHeaderInterceptor. All six are passed
 * to NetworkModule.provideSearchService. create and the constructor only store the providers. Each
 * get resolves them in parameter order, casts each raw value and calls the module once. The static
 * provideDataSource takes values that are already resolved, and both routes reject a null module
 * result.
 */
package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.analytics.ExperimentFlags;
import app.api.SearchService;
import app.config.AppConfig;
import app.network.interceptors.AuthHeaderInterceptor;

import okhttp3.OkHttpClient;

public final class DataSourceFactory implements dagger.internal.Factory {

  /**
   * These fields use the raw Provider type, so each value is an Object until get casts it; a wrong
   * binding therefore shows up at runtime, not at compile time.
   */
  private final NetworkModule module;
  private final javax.inject.Provider gsonProvider;
  private final javax.inject.Provider environmentProvider;
  private final javax.inject.Provider builderProvider;
  private final javax.inject.Provider loginAuthenticatorProvider;
  private final javax.inject.Provider experimentManagerProvider;
  private final javax.inject.Provider attributeInterceptorProvider;

  private DataSourceFactory(NetworkModule module, javax.inject.Provider gsonProvider,
                            javax.inject.Provider environmentProvider,
                            javax.inject.Provider builderProvider,
                            javax.inject.Provider loginAuthenticatorProvider,
                            javax.inject.Provider experimentManagerProvider,
                            javax.inject.Provider attributeInterceptorProvider) {

    this.module = module;
    this.gsonProvider = gsonProvider;
    this.environmentProvider = environmentProvider;
    this.builderProvider = builderProvider;
    this.loginAuthenticatorProvider = loginAuthenticatorProvider;
    this.experimentManagerProvider = experimentManagerProvider;
    this.attributeInterceptorProvider = attributeInterceptorProvider;
  }

  /**
   * Provider order here is gson, environment, builder, login authenticator, experiment manager,
   * attribute interceptor; swapping two providers would fail only at the casts in get.
   */
  public static DataSourceFactory create(NetworkModule module,
                                         javax.inject.Provider gsonProvider,
                                         javax.inject.Provider environmentProvider,
                                         javax.inject.Provider builderProvider,
                                         javax.inject.Provider loginAuthenticatorProvider,
                                         javax.inject.Provider experimentManagerProvider,
                                         javax.inject.Provider attributeInterceptorProvider) {

    return new DataSourceFactory(module, gsonProvider, environmentProvider, builderProvider,
                                 loginAuthenticatorProvider, experimentManagerProvider, attributeInterceptorProvider);
  }

  /**
   * Gson comes first here, unlike the IxleLixApi and SmsPermissionService factories in this
   * package. A direct caller of this static form must follow this order exactly.
   */
  public static SearchService provideDataSource(NetworkModule module, Gson gson,
                                                            AppConfig environment, OkHttpClient.Builder builder,
                                                            dagger.Lazy loginProvider,
                                                            ExperimentFlags experimentManager,
                                                            AuthHeaderInterceptor attributeInterceptor) {

    // If provideSearchService returns null, checkNotNullFromProvides throws NullPointerException,
    // so a caller never receives a null SearchService.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideSearchService(gson, environment, builder, loginProvider, experimentManager, attributeInterceptor));
  }

  /**
   * Because the Lazy is built on each call, every returned SearchService gets its own wrapper. The
   * login authenticator is fetched from its provider only when that wrapper's get first runs, and
   * it is then reused for that service.
   */
  @Override
  public SearchService get() {

    // Only loginAuthenticatorProvider is wrapped by DoubleCheck.lazy; the rest are read and cast on each call.
    return provideDataSource(module, (Gson) gsonProvider.get(), (AppConfig) environmentProvider.get(),
                             (OkHttpClient.Builder) builderProvider.get(),
                             dagger.internal.DoubleCheck.lazy(loginAuthenticatorProvider), (ExperimentFlags) experimentManagerProvider.get(),
                             (AuthHeaderInterceptor) attributeInterceptorProvider.get());
  }
}
