/*
 * Builds ConfigComponent instances from four injected providers. get pulls one value from each
 * provider in constructor order and passes the values to newInstance, which calls the
 * ConfigComponent constructor. create is a static alias for the constructor, and newInstance
 * builds a component directly from values that are already resolved.
 */
package config;

import inject.Factory2;
import inject.Provider;

import services.ConfigService;

import java.util.Set;

import settings.ConfigClient;

import actions.ActionCallback;

public final class ConfigComponentFactory implements Factory2<ConfigComponent> {
  private final Provider<ConfigClient> configClientProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<ActionCallback> actionCallbackProvider;

  /**
   * The raw Set type means the element type is not checked at compile time, so it reaches
   * ConfigComponent unchecked.
   */
  private final Provider<Set> valuesProvider;

  public ConfigComponentFactory(
      Provider<ConfigClient> configClientProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<ActionCallback> actionCallbackProvider,
      Provider<Set> valuesProvider) {
    this.configClientProvider = configClientProvider;
    this.configServiceProvider = configServiceProvider;
    this.actionCallbackProvider = actionCallbackProvider;
    this.valuesProvider = valuesProvider;
  }

  public static ConfigComponentFactory create(
          Provider<ConfigClient> configClientProvider,
          Provider<ConfigService> configServiceProvider,
          Provider<ActionCallback> actionCallbackProvider,
          Provider<Set> valuesProvider) {
    return new ConfigComponentFactory(configClientProvider, configServiceProvider, actionCallbackProvider, valuesProvider);
  }

  public static ConfigComponent newInstance(
          ConfigClient configClient,
          ConfigService configService,
          ActionCallback actionCallback,
          Set values) {
    return new ConfigComponent(configClient, configService, actionCallback, values);
  }

  /**
   * Each call asks every provider again, so whether components share dependencies depends on how
   * those providers are scoped.
   */
  @Override
  public ConfigComponent get() {
      return newInstance(
              configClientProvider.get(),
              configServiceProvider.get(),
              actionCallbackProvider.get(),
              valuesProvider.get()
      );
  }
}
