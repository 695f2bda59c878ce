/*
 * Produces an IxleLixApi2 by reading an AppConfig, an OkHttpClient.Builder and a Gson from three
 * raw providers and passing them to NetworkModule.provideUserService. Nothing is resolved in
 * create or the constructor. Every get reads all three providers again and calls the module again.
 */
package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import app.api.IxleLixApi2;
import app.config.AppConfig;

import okhttp3.OkHttpClient;

/**
 * Factory for IxleLixApi2, despite the class name; it is built from config, client builder and
 * Gson.
 */
public final class ConverterFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider environmentProvider;
  private final javax.inject.Provider builderProvider;
  private final javax.inject.Provider gsonProvider;

  private ConverterFactory(NetworkModule module, javax.inject.Provider environmentProvider,
                           javax.inject.Provider builderProvider,
                           javax.inject.Provider gsonProvider) {

    this.module = module;
    this.environmentProvider = environmentProvider;
    this.builderProvider = builderProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The provider order is environment, builder, Gson. All three have the same raw type, so a swap
   * compiles and only surfaces as ClassCastException in get.
   */
  public static ConverterFactory create(NetworkModule module,
                                        javax.inject.Provider environmentProvider,
                                        javax.inject.Provider builderProvider,
                                        javax.inject.Provider gsonProvider) {

    return new ConverterFactory(module, environmentProvider, builderProvider, gsonProvider);
  }

  /**
   * The result of module.provideUserService passes through checkNotNullFromProvides.
   */
  public static IxleLixApi2 provideConverter(NetworkModule module, AppConfig environment,
                                                         OkHttpClient.Builder builder, Gson gson) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserService(environment, builder, gson));
  }

  @Override
  public IxleLixApi2 get() {

    // The casts happen here, so a provider holding the wrong type throws ClassCastException before
    // the module is reached.
    return provideConverter(module, (AppConfig) environmentProvider.get(),
                            (OkHttpClient.Builder) builderProvider.get(),
                            (Gson) gsonProvider.get());
  }
}
