package factory;

import com.ixlelix.android.utility.AppPreferences;
import usecase.PreferencesUseCase;

/**
 * Builds a PreferencesUseCase from the module and an AppPreferences provider.
 */
public final class PreferencesUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private PreferencesUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public PreferencesUseCase get() {
    // Each call reads the provider again. A non-AppPreferences value makes the cast throw.
    return provide(component, (AppPreferences) provider.get());
  }

  public static PreferencesUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new PreferencesUseCaseFactory(component, provider);
  }

  public static PreferencesUseCase provide(
      UseCaseModule component, AppPreferences appPreferences) {
    // The cast throws ClassCastException if the wrapped result is not a PreferencesUseCase.
    return (PreferencesUseCase) gx.i_2.e(component.createUserPreferencesUseCase(appPreferences));
  }
}
