package app.di.viewmodel;

import gx.e_2;

import yt.b_2;

public final class TagLoggerFactory implements e_2<b_2> {
  private final gx.j_2 provider;

  public TagLoggerFactory(gx.j_2 provider) {
    this.provider = provider;
  }

  @Override
  public b_2 get() {
    return provideTagLogger();
  }

  public static TagLoggerFactory create(gx.j_2 provider) {
    return new TagLoggerFactory(provider);
  }

  /**
   * Unlike the other providers, this is an instance method because it reads the tag provider. Its
   * result, and so get(), is always null.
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
