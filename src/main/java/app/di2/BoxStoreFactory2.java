package app.di2;

import android.content.Context;

import gx.e_2;
import gx.i_2;
import gx.j_2;
import io.objectbox.BoxStore;

/**
 * Builds a BoxStore through DatabaseModule.provideBoxStore, with the Context pulled from its
 * provider.
 */
public final class BoxStoreFactory2 implements e_2 {
  private final DatabaseModule module;

  private final j_2 contextProvider;

  /**
   * Private constructor, so instances come only from create.
   */
  private BoxStoreFactory2(DatabaseModule module, j_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BoxStore get() {
    // The provider is asked again on every get, and nothing is cached here; each call reaches
    // provideBoxStore anew.
    return proxyProvideBoxStore(module, (Context) contextProvider.get());
  }

  public static BoxStoreFactory2 create(DatabaseModule module,
      j_2 contextProvider) {
    return new BoxStoreFactory2(module, contextProvider);
  }

  public static BoxStore proxyProvideBoxStore(DatabaseModule instance,
      Context context) {
    // The module's result is passed through i_2.e and cast back to BoxStore.
    return (BoxStore) i_2.e(instance.provideBoxStore(context));
  }
}
