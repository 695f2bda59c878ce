/*
 * Supplies a BoxStore on request by taking a Context from its provider and handing it to
 * DatabaseModule.provideBoxStore, with a null result rejected.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.objectbox.BoxStore;

public final class BoxStoreFactory2 implements Factory {
  private final DatabaseModule module;

  private final Provider contextProvider;

  private BoxStoreFactory2(DatabaseModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BoxStore get() {
    // The provider is queried on every get and nothing is cached here; a value that is not a
    // Context throws ClassCastException at this cast.
    return proxyProvideBoxStore(module, (Context) contextProvider.get());
  }

  public static BoxStoreFactory2 create(DatabaseModule module,
      Provider contextProvider) {
    return new BoxStoreFactory2(module, contextProvider);
  }

  public static BoxStore proxyProvideBoxStore(DatabaseModule instance,
      Context context) {
    // The module's result is passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideBoxStore(context));
  }
}
