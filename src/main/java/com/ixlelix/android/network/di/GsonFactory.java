/*
 * Hands out the Gson built by NetworkModule.provideGson. It needs no providers; each get calls the
 * module method again and rejects a null result with NullPointerException.
 */
package com.ixlelix.android.network.di;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory {

  private final NetworkModule module;

  private GsonFactory(NetworkModule module) {

    this.module = module;
  }

  public static GsonFactory create(NetworkModule module) {

    return new GsonFactory(module);
  }

  public static Gson provideGson(NetworkModule module) {

    // The value passes through checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGson());
  }

  @Override
  public Gson get() {

    return provideGson(module);
  }
}
