/*
 * Wraps one AppModule method as a Dagger factory: create stores the module and a Context provider,
 * and get resolves the Context and delegates to the static helper, which rejects a null result.
 */
package app.di2;

import android.content.Context;

import api.ApiClient;

/**
 * Supplies an ApiClient made by the module's provideAppUpdateManager from the current Context.
 */
public final class ContextBoundFactory implements dagger.internal.Factory<ApiClient> {
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private ContextBoundFactory(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiClient get() {
    return provideContextBound(module, contextProvider.get());
  }

  public static ContextBoundFactory create(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    return new ContextBoundFactory(module, contextProvider);
  }

  public static ApiClient provideContextBound(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppUpdateManager(context));
  }
}
