/*
 * Supplies PreferencesUseCase objects: get() reads AppPreferences from the provider, and provide()
 * hands them to the module's createPreferencesUseCase, throwing NullPointerException if the module
 * returns null.
 */
package factory;

import com.ixlelix.android.utility.AppPreferences;
import usecase.PreferencesUseCase;

public final class PreferencesUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private PreferencesUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public PreferencesUseCase get() {
    return provide(component, (AppPreferences) provider.get());
  }

  public static PreferencesUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new PreferencesUseCaseFactory(component, provider);
  }

  /**
   * Static, so code that already holds AppPreferences can build the use case without this factory.
   */
  public static PreferencesUseCase provide(
      UseCaseModule component, AppPreferences appPreferences) {
    return (PreferencesUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createPreferencesUseCase(appPreferences));
  }
}
