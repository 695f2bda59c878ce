/*
 * Supplies a CoroutineContext from ViewModelModule.INSTANCE.provideLocalConfig through a single
 * lazily created factory. A null context raises an exception rather than being returned.
 */
package app.di.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The result type alone does not mark this as the local context. Only the factory that is wired in
 * decides that.
 */
public final class LocalConfigFactory implements Factory<kotlin.coroutines.CoroutineContext> {
  @Override
  public kotlin.coroutines.CoroutineContext get() {
    return provideLocalConfig();
  }

  public static LocalConfigFactory instance() {
    return LocalConfigFactory.InstanceHolder.INSTANCE;
  }

  public static kotlin.coroutines.CoroutineContext provideLocalConfig() {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideLocalConfig());
  }

  private abstract static class InstanceHolder {
    static final LocalConfigFactory INSTANCE = new LocalConfigFactory();
  }
}
