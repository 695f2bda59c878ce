/*
 * Supplies the OkHttpClient.Builder type that the IxleLixApi, IxleLixApi2, SearchService and
 * SmsPermissionService factories take as input. NetworkModule.provideClientBuilder builds it from
 * an AppConfig and an EventTracker. Both providers are resolved only inside get, and each call
 * asks the module for a builder again.
 */
package com.ixlelix.android.network.di;

import app.analytics.EventTracker;
import app.config.AppConfig;

import okhttp3.OkHttpClient;

/**
 * Factory for the OkHttpClient.Builder builder that the module creates from AppConfig and EventTracker.
 */
public final class RetrofitBuilderFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider environmentProvider;
  private final javax.inject.Provider ixleLixAnalyticsProvider;

  private RetrofitBuilderFactory(NetworkModule module, javax.inject.Provider environmentProvider,
                                 javax.inject.Provider ixleLixAnalyticsProvider) {

    this.module = module;
    this.environmentProvider = environmentProvider;
    this.ixleLixAnalyticsProvider = ixleLixAnalyticsProvider;
  }

  public static RetrofitBuilderFactory create(NetworkModule module,
                                              javax.inject.Provider environmentProvider,
                                              javax.inject.Provider ixleLixAnalyticsProvider) {

    return new RetrofitBuilderFactory(module, environmentProvider, ixleLixAnalyticsProvider);
  }

  public static OkHttpClient.Builder provideRetrofitBuilder(NetworkModule module, AppConfig environment,
                                                           EventTracker ixleLixAnalytics) {

    // A null builder from the module raises NullPointerException here, not later inside a service
    // factory that would use it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideClientBuilder(environment, ixleLixAnalytics));
  }

  @Override
  public OkHttpClient.Builder get() {

    // The environment is read and cast before the analytics tracker, matching
    // provideRetrofitBuilder's parameter order.
    return provideRetrofitBuilder(module, (AppConfig) environmentProvider.get(),
                                  (EventTracker) ixleLixAnalyticsProvider.get());
  }
}
