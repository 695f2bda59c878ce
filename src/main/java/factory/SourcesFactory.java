/*
 * Dagger factory that builds an OptionSources from two OptionProvider dependencies, creating a new
 * instance on every get() call.
 */
package factory;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SourcesFactory implements Factory<OptionSources> {
  // Both providers have the same type, so only position tells them apart. firstProvider always
  // becomes the first OptionSources argument and secondProvider the second, and swapping them at a
  // call site would still compile.
  private final Provider<OptionProvider> firstProvider;

  private final Provider<OptionProvider> secondProvider;

  public SourcesFactory(Provider<OptionProvider> firstProvider,
      Provider<OptionProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public OptionSources get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static SourcesFactory create(Provider<OptionProvider> firstProvider,
      Provider<OptionProvider> secondProvider) {
    return new SourcesFactory(firstProvider, secondProvider);
  }

  public static OptionSources newInstance(OptionProvider first, OptionProvider second) {
    return new OptionSources(first, second);
  }
}
