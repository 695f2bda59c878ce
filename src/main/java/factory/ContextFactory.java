/*
 * Dagger factory that makes a LocalOptions from the Context its provider yields, either through
 * get() or directly through newInstance with a ready Context.
 */
package factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextFactory implements Factory<LocalOptions> {
  private final Provider<Context> provider;

  public ContextFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  @Override
  public LocalOptions get() {
    // Nothing is cached, so each call builds a fresh LocalOptions.
    return newInstance(provider.get());
  }

  public static ContextFactory create(Provider<Context> provider) {
    return new ContextFactory(provider);
  }

  public static LocalOptions newInstance(Context wrapped) {
    return new LocalOptions(wrapped);
  }
}
