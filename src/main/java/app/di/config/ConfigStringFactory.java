package app.di.config;

import gx.e_2;
import gx.i_2;

/**
 * Holds the module itself rather than a provider, so every get() asks the same ConfigProvider
 * again.
 */
public final class ConfigStringFactory implements e_2<String> {
  private final ConfigProvider configProvider;

  public ConfigStringFactory(ConfigProvider configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provideConfigString(configProvider);
  }

  public static ConfigStringFactory create(ConfigProvider configProvider) {
    return new ConfigStringFactory(configProvider);
  }

  public static String provideConfigString(ConfigProvider instance) {
    return i_2.e(instance.provideConfigString());
  }
}
