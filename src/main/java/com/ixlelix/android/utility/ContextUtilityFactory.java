/*
 * Supplies AppPreferences to Dagger. create stores a Context provider, and each get call pulls a
 * Context from it and hands it to newInstance, which builds a new AppPreferences.
 */
package com.ixlelix.android.utility;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextUtilityFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  private ContextUtilityFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextUtilityFactory create(Provider<Context> contextProvider) {
    return new ContextUtilityFactory(contextProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }

  @Override
  public AppPreferences get() {
    // The Context is fetched again on every call, so each instance gets whatever the provider
    // returns at that moment.
    return newInstance(contextProvider.get());
  }
}
