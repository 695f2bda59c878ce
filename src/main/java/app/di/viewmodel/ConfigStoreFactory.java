package app.di.viewmodel;

import a00.ActionCallback;

import gx.e_2;
import gx.i_2;

public final class ConfigStoreFactory implements e_2<ActionCallback> {
  private final gx.j_2 provider;

  public ConfigStoreFactory(gx.j_2 provider) {
    this.provider = provider;
  }

  @Override
  public ActionCallback get() {
    // the provider itself is handed over, not its value
    return provideConfigStore(provider);
  }

  public static ConfigStoreFactory create(gx.j_2 provider) {
    return new ConfigStoreFactory(provider);
  }

  /**
   * The parameter is mz.a_2, so the gx.j_2 field from get() arrives here as that type, unresolved.
   */
  public static ActionCallback provideConfigStore(mz.a_2 storage) {
    return i_2.e(ViewModelModule.INSTANCE.provideConfigStore(storage));
  }
}
