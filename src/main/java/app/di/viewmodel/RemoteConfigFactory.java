package app.di.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has the same kotlin.coroutines.CoroutineContext type as LocalConfigFactory. The two are told apart only by which factory is
 * wired in.
 */
public final class RemoteConfigFactory implements Factory<kotlin.coroutines.CoroutineContext> {
  @Override
  public kotlin.coroutines.CoroutineContext get() {
    return provideRemoteConfig();
  }

  public static RemoteConfigFactory instance() {
    return RemoteConfigFactory.InstanceHolder.INSTANCE;
  }

  public static kotlin.coroutines.CoroutineContext provideRemoteConfig() {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideRemoteConfig());
  }

  private abstract static class InstanceHolder {
    static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();
  }
}
