package app.di.viewmodel;

import gx.e_2;
import gx.i_2;

public final class LocalConfigFactory implements e_2<rz.i_2> {
  @Override
  public rz.i_2 get() {
    return provideLocalConfig();
  }

  public static LocalConfigFactory instance() {
    return LocalConfigFactory.InstanceHolder.INSTANCE;
  }

  public static rz.i_2 provideLocalConfig() {
    return i_2.e(ViewModelModule.INSTANCE.provideLocalConfig());
  }

  /**
   * The holder class delays creating the singleton until instance() first runs. JVM class
   * initialization makes that thread-safe.
   */
  private abstract static class InstanceHolder {
    static final LocalConfigFactory INSTANCE = new LocalConfigFactory();
  }
}
