package app.di.viewmodel;

import a00.ActionCallback;

import gx.e_2;
import gx.i_2;

public final class PreferencesFactory implements e_2<ActionCallback> {
  private final gx.j_2 provider;

  public PreferencesFactory(gx.j_2 provider) {
    this.provider = provider;
  }

  @Override
  public ActionCallback get() {
    // the provider itself is handed over, not its value
    return providePreferences(provider);
  }

  public static PreferencesFactory create(gx.j_2 provider) {
    return new PreferencesFactory(provider);
  }

  /**
   * Receives the provider unresolved as mz.a_2, so any read of its value happens inside
   * ViewModelModule, not at get() time.
   */
  public static ActionCallback providePreferences(mz.a_2 storage) {
    return i_2.e(ViewModelModule.INSTANCE.providePreferences(storage));
  }
}
