/*
 * Supplies the module's feature flag as a Boolean through one lazily created shared factory.
 */
package app.di.viewmodel;

import dagger.internal.Factory;

public final class FeatureEnabledFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed, so get() never returns null and no null check is needed.
    return provideFeatureEnabled();
  }

  public static FeatureEnabledFactory instance() {
    return FeatureEnabledFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provideFeatureEnabled() {
    return ViewModelModule.INSTANCE.provideFeatureEnabled();
  }

  private abstract static class InstanceHolder {
    static final FeatureEnabledFactory INSTANCE = new FeatureEnabledFactory();
  }
}
