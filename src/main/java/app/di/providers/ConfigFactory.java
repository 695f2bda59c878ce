package app.di.providers;

import dispatch.AppDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AppDispatchers from RepositoryModule.provideIoDispatcher. It needs no other dependency.
 */
public final class ConfigFactory implements Factory<AppDispatchers> {
  private final RepositoryModule module;

  private ConfigFactory(RepositoryModule module) {

    this.module = module;

  }

  public static ConfigFactory create(RepositoryModule module) {

    return new ConfigFactory(module);
  }

  public static AppDispatchers provideConfig(RepositoryModule module) {

    return Preconditions.checkNotNullFromProvides(
        module.provideIoDispatcher());
  }

  /**
   * Each call asks the module again.
   */
  @Override
  public AppDispatchers get() {

    return provideConfig(module);
  }
}
