/*
 * Reads a String tag from its provider on each get() call and hands it to
 * ViewModelModule.INSTANCE.provideTagLogger through reportTag.
 */
package app.di.viewmodel;

import dagger.internal.Factory;

import yt.b_2;

public final class TagLoggerFactory implements Factory<b_2> {
  private final dagger.internal.Provider provider;

  public TagLoggerFactory(dagger.internal.Provider provider) {
    this.provider = provider;
  }

  @Override
  public b_2 get() {
    return provideTagLogger();
  }

  public static TagLoggerFactory create(dagger.internal.Provider provider) {
    return new TagLoggerFactory(provider);
  }

  /**
   * Unlike the other helpers, this is an instance method because it needs the provider field. The
   * provider's value must be a String or the cast fails.
   */
  public b_2 provideTagLogger() {
    return reportTag((String) provider.get());
  }

  public static b_2 reportTag(String tag) {
    // the module call yields no value, so null is returned
    ViewModelModule.INSTANCE.provideTagLogger(tag);
    return null;
  }
}
