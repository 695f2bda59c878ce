/*
 * Wraps RepositoryModule.provideIoDispatcher as a Dagger Factory so the dispatcher can be
 * injected.
 */
package app.di.providers;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CoroutineDispatcher from RepositoryModule.provideIoDispatcher. It needs no other dependency.
 */
public final class ConfigFactory implements Factory<CoroutineDispatcher> {
  private final RepositoryModule module;

  private ConfigFactory(RepositoryModule module) {

    this.module = module;

  }

  public static ConfigFactory create(RepositoryModule module) {

    return new ConfigFactory(module);
  }

  /**
   * Calls the module on every invocation and throws NullPointerException if it returns null.
   * Whether the dispatcher is shared depends on the module, not on this class.
   */
  public static CoroutineDispatcher provideConfig(RepositoryModule module) {

    return Preconditions.checkNotNullFromProvides(
        module.provideIoDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {

    return provideConfig(module);
  }
}
