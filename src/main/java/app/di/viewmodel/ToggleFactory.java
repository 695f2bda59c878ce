package app.di.viewmodel;

import dagger.internal.Factory;

public final class ToggleFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive boolean from provideToggle is autoboxed here to fit Factory<Boolean>.
    return provideToggle();
  }

  public static ToggleFactory instance() {
    return ToggleFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provideToggle() {
    return ViewModelModule.INSTANCE.provideToggle();
  }

  private abstract static class InstanceHolder {
    static final ToggleFactory INSTANCE = new ToggleFactory();
  }
}
