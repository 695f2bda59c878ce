package app.di.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has the same rz.i_2 type as LocalConfigFactory. The two are told apart only by which factory is
 * wired in.
 */
public final class RemoteConfigFactory implements Factory<rz.i_2> {
  @Override
  public rz.i_2 get() {
    return provideRemoteConfig();
  }

  public static RemoteConfigFactory instance() {
    return RemoteConfigFactory.InstanceHolder.INSTANCE;
  }

  public static rz.i_2 provideRemoteConfig() {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideRemoteConfig());
  }

  private abstract static class InstanceHolder {
    static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();
  }
}
