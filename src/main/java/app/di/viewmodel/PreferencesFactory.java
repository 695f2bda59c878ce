/*
 * Supplies an ActionCallback by giving the held provider to
 * ViewModelModule.INSTANCE.providePreferences as its mz.a_2 argument. A null result raises an
 * exception.
 */
package app.di.viewmodel;

import a00.ActionCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<ActionCallback> {
  private final dagger.internal.Provider provider;

  public PreferencesFactory(dagger.internal.Provider provider) {
    this.provider = provider;
  }

  @Override
  public ActionCallback get() {
    // the provider itself is handed over, not its value
    return providePreferences(provider);
  }

  public static PreferencesFactory create(dagger.internal.Provider provider) {
    return new PreferencesFactory(provider);
  }

  /**
   * Because this is static, a caller holding an mz.a_2 can get the callback without building the
   * factory.
   */
  public static ActionCallback providePreferences(mz.a_2 storage) {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.providePreferences(storage));
  }
}
