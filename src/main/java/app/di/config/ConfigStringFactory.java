/*
 * Supplies a String by asking the held ConfigProvider on each get() call. The static helper can
 * also be called directly, and a null from provideConfigString raises an exception instead of
 * being returned.
 */
package app.di.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStringFactory implements Factory<String> {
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
    return Preconditions.checkNotNullFromProvides(instance.provideConfigString());
  }
}
