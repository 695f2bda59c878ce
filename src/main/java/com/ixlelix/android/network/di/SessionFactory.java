package com.ixlelix.android.network.di;

import android.content.Context;

import com.ixlelix.android.model.UserEntity;

import app.network.interceptors.AuthHeaderInterceptor;

/**
 * Factory for the AuthHeaderInterceptor that the module builds from a Context and the current
 * UserEntity.
 */
public final class SessionFactory implements gx.e_2 {

  private final NetworkModule module;
  private final gx.j_2 contextProvider;
  private final gx.j_2 userProvider;

  private SessionFactory(NetworkModule module, gx.j_2 contextProvider,
                         gx.j_2 userProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
  }

  public static SessionFactory create(NetworkModule module, gx.j_2 contextProvider,
                                      gx.j_2 userProvider) {

    return new SessionFactory(module, contextProvider, userProvider);
  }

  /**
   * The module method is named provideAttributeInterceptor, but its result is cast to
   * AuthHeaderInterceptor.
   */
  public static AuthHeaderInterceptor provideSession(NetworkModule module, Context context,
                                                     UserEntity userProvider) {

    AuthHeaderInterceptor session =
        (AuthHeaderInterceptor) gx.i_2.e(module.provideAttributeInterceptor(context, userProvider));

    return session;
  }

  @Override
  public AuthHeaderInterceptor get() {

    // Both providers are read on every get, so each call passes the user returned at that moment.
    return provideSession(module, (Context) contextProvider.get(), (UserEntity) userProvider.get());
  }
}
