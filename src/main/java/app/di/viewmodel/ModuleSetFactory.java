package app.di.viewmodel;

import gx.e_2;
import gx.i_2;

import java.util.Set;

/**
 * Uses the raw Set type, so element types are not checked at compile time.
 */
public final class ModuleSetFactory implements e_2<Set> {
  @Override
  public Set get() {
    return provideModuleSet ();
  }

  public static ModuleSetFactory instance() {
    return ModuleSetFactory.InstanceHolder.INSTANCE;
  }

  public static Set provideModuleSet () {
    return i_2.e (ViewModelModule.INSTANCE.provideModuleSet ());
  }

  private abstract static class InstanceHolder {
    static final ModuleSetFactory INSTANCE = new ModuleSetFactory();
  }
}
