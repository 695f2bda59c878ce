/*
 * Supplies a SilentPushLogManager by reading a BoxStore from its provider and handing it to
 * AppModule.provideSilentPushLogManager; create wires the factory, get runs it, and the static
 * method serves callers without a factory.
 */
package app.di2;

import io.objectbox.BoxStore;

import app.core.SilentPushLogManager;

public final class BoxStoreFactory implements dagger.internal.Factory<SilentPushLogManager> {
  private final AppModule module;

  private final dagger.internal.Provider<BoxStore> boxStoreProvider;

  private BoxStoreFactory(AppModule module, dagger.internal.Provider<BoxStore> boxStoreProvider) {
    this.module = module;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public SilentPushLogManager get() {
    return provideSilentPushLogManager(module, boxStoreProvider.get());
  }

  public static BoxStoreFactory create(AppModule module, dagger.internal.Provider<BoxStore> boxStoreProvider) {
    return new BoxStoreFactory(module, boxStoreProvider);
  }

  public static SilentPushLogManager provideSilentPushLogManager(AppModule instance, BoxStore boxStore) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSilentPushLogManager(boxStore));
  }
}
