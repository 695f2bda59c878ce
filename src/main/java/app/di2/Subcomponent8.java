package app.di2;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from AndroidInjector and AndroidInjector.Factory.
 */
public interface Subcomponent8 extends AndroidInjector {
  /**
   * Empty on purpose; all builder methods come from AndroidInjector.Factory.
   */
  interface Builder extends AndroidInjector.Factory {
  }
}
