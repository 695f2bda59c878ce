package app.di.viewmodel;

import gx.e_2;

public final class ToggleFactory implements e_2<Boolean> {
  @Override
  public Boolean get() {
    // The primitive boolean from provideToggle is autoboxed here to fit e_2<Boolean>.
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
