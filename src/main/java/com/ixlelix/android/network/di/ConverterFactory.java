package com.ixlelix.android.network.di;

import com.google.gson.Gson;

import api.UserService;
import app.config.AppConfig;

import j10.c0_2;

/**
 * Factory for UserService, despite the class name; it is built from config, client builder and
 * Gson.
 */
public final class ConverterFactory implements gx.e_2 {

  private final NetworkModule module;
  private final gx.j_2 clientProvider;
  private final gx.j_2 builderProvider;
  private final gx.j_2 gsonProvider;

  private ConverterFactory(NetworkModule module, gx.j_2 clientProvider,
                           gx.j_2 builderProvider,
                           gx.j_2 gsonProvider) {

    this.module = module;
    this.clientProvider = clientProvider;
    this.builderProvider = builderProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ConverterFactory create(NetworkModule module,
                                        gx.j_2 clientProvider,
                                        gx.j_2 builderProvider,
                                        gx.j_2 gsonProvider) {

    return new ConverterFactory(module, clientProvider, builderProvider, gsonProvider);
  }

  /**
   * The result of module.provideUserService passes through gx.i_2.e and is cast to UserService.
   */
  public static UserService provideConverter(NetworkModule module, AppConfig client,
                                                         c0_2.a_2 builder, Gson gson) {

    UserService converter = (UserService) gx.i_2.e(module.provideUserService(client, builder, gson));

    return converter;
  }

  @Override
  public UserService get() {

    // Order must be config, builder, Gson, as in provideConverter.
    return provideConverter(module, (AppConfig) clientProvider.get(),
                            (c0_2.a_2) builderProvider.get(),
                            (Gson) gsonProvider.get());
  }
}
