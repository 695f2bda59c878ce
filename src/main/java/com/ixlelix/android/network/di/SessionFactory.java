/*
 * Supplies the AuthHeaderInterceptor that NetworkModule builds from a Context and a UserEntity;
 * DataSourceFactory takes this type as its last input. create only stores the two providers. Each
 * get reads both providers again, so the interceptor is built from whatever UserEntity the user
 * provider returns at that moment.
 */
package com.ixlelix.android.network.di;

import android.content.Context;

import com.ixlelix.android.model.UserEntity;

import app.network.interceptors.AuthHeaderInterceptor;

public final class SessionFactory implements dagger.internal.Factory {

  private final NetworkModule module;
  private final javax.inject.Provider contextProvider;
  private final javax.inject.Provider userProvider;

  private SessionFactory(NetworkModule module, javax.inject.Provider contextProvider,
                         javax.inject.Provider userProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
  }

  public static SessionFactory create(NetworkModule module, javax.inject.Provider contextProvider,
                                      javax.inject.Provider userProvider) {

    return new SessionFactory(module, contextProvider, userProvider);
  }

  /**
   * The module method is named provideAttributeInterceptor, but it returns an
   * AuthHeaderInterceptor.
   */
  public static AuthHeaderInterceptor provideSession(NetworkModule module, Context context,
                                                     UserEntity user) {

    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAttributeInterceptor(context, user));
  }

  @Override
  public AuthHeaderInterceptor get() {

    return provideSession(module, (Context) contextProvider.get(), (UserEntity) userProvider.get());
  }
}
