/*
 * Adapts DatabaseModule.provideAppConfig to Dagger's factory contract; the module and the Context
 * provider are fixed at creation and read on each get().
 */
package app.di2;

import android.content.Context;

import app.config.AppConfig;

/**
 * Produces an AppConfig, although the class name speaks of context, by passing the
 * context to the module's provideAppConfig.
 */
public final class ContextProviderFactory implements dagger.internal.Factory<AppConfig> {
  private final DatabaseModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private ContextProviderFactory(DatabaseModule module, dagger.internal.Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  @Override
  public AppConfig get() {
    return provideAppConfig(module, contextProvider.get());
  }

  public static ContextProviderFactory create(DatabaseModule module, dagger.internal.Provider<Context> context) {
    return new ContextProviderFactory(module, context);
  }

  /**
   * Static, so callers holding a DatabaseModule and a Context can get the AppConfig without
   * building a factory; a null from the module raises NullPointerException.
   */
  public static AppConfig provideAppConfig(DatabaseModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppConfig(context));
  }
}
