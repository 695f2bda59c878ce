package app.di.viewmodel;

import gx.e_2;

public final class FeatureEnabledFactory implements e_2<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result. Because provideFeatureEnabled returns boolean, get() never
    // returns null.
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
