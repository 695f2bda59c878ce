package app.di.viewmodel;

import a00.ActionCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStoreFactory implements Factory<ActionCallback> {
  private final dagger.internal.Provider provider;

  public ConfigStoreFactory(dagger.internal.Provider provider) {
    this.provider = provider;
  }

  @Override
  public ActionCallback get() {
    // the provider itself is handed over, not its value
    return provideConfigStore(provider);
  }

  public static ConfigStoreFactory create(dagger.internal.Provider provider) {
    return new ConfigStoreFactory(provider);
  }

  /**
   * The parameter is mz.a_2, so the dagger.internal.Provider field from get() arrives here as that type, unresolved.
   */
  public static ActionCallback provideConfigStore(mz.a_2 storage) {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideConfigStore(storage));
  }
}
