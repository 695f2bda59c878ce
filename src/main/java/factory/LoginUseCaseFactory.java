/*
 * Supplies LoginUseCase objects from three injected inputs: get() reads a LoginController,
 * AppPreferences and a UserRepository from three providers and passes them to provide(), which
 * builds the use case with the module's createDeleteUserAction.
 */
package factory;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.LoginController;
import com.ixlelix.repository.UserRepository;
import usecase.LoginUseCase;

public final class LoginUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private final dagger.internal.Provider provider2;

  private final dagger.internal.Provider provider3;

  private LoginUseCaseFactory(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2,
      dagger.internal.Provider provider3) {
    this.component = component;
    this.provider = provider;
    this.provider2 = provider2;
    this.provider3 = provider3;
  }

  @Override
  public LoginUseCase get() {
    // Providers are matched by position: the first must yield a LoginController, the second
    // AppPreferences, the third a UserRepository, so create must receive them in that order or
    // these casts throw ClassCastException.
    return provide(component, (LoginController) provider.get(), (AppPreferences) provider2.get(), (UserRepository) provider3.get());
  }

  public static LoginUseCaseFactory create(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2,
      dagger.internal.Provider provider3) {
    return new LoginUseCaseFactory(component, provider, provider2, provider3);
  }

  public static LoginUseCase provide(
      UseCaseModule component,
      LoginController loginController,
      AppPreferences appPreferences,
      UserRepository userRepository) {
    // A null from the module is turned into a NullPointerException.
    return (LoginUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createDeleteUserAction(loginController, appPreferences, userRepository));
  }
}
