/*
 * Dagger factory that builds a new FormViewModelFactory on each get() call, using one AppConfig
 * and one CoroutineContext taken from its providers. Static create wraps a pair of providers,
 * while static newInstance builds directly from values the caller already holds.
 */
package factory;

import core.AppConfig;
import kotlin.coroutines.CoroutineContext;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigFactory implements Factory<FormViewModelFactory> {
  private final Provider<AppConfig> configProvider;

  private final Provider<CoroutineContext> clockProvider;

  public ConfigFactory(Provider<AppConfig> configProvider, Provider<CoroutineContext> clockProvider) {
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public FormViewModelFactory get() {
    // The providers are read when get() runs, not at construction, so each call sees whatever they
    // return at that moment.
    return newInstance(configProvider.get(), clockProvider.get());
  }

  public static ConfigFactory create(Provider<AppConfig> configProvider,
      Provider<CoroutineContext> clockProvider) {
    return new ConfigFactory(configProvider, clockProvider);
  }

  public static FormViewModelFactory newInstance(AppConfig config, CoroutineContext clock) {
    return new FormViewModelFactory(config, clock);
  }
}
