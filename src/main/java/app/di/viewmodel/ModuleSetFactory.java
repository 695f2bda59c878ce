/*
 * Supplies a raw Set from ViewModelModule.INSTANCE.provideModuleSet through a shared, lazily
 * created factory, and rejects a null set.
 */
package app.di.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

/**
 * With a raw Set, element types are not checked here, so consumers must cast elements themselves.
 */
public final class ModuleSetFactory implements Factory<Set> {
  @Override
  public Set get() {
    return provideModuleSet ();
  }

  public static ModuleSetFactory instance() {
    return ModuleSetFactory.InstanceHolder.INSTANCE;
  }

  public static Set provideModuleSet () {
    return Preconditions.checkNotNullFromProvides (ViewModelModule.INSTANCE.provideModuleSet ());
  }

  private abstract static class InstanceHolder {
    static final ModuleSetFactory INSTANCE = new ModuleSetFactory();
  }
}
