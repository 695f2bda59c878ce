/*
 * Supplies UserSettingsUseCase objects: get() reads a UserRepository from the provider and
 * provide() passes it to the module's createUserFlagUseCase, casting the checked result to
 * UserSettingsUseCase.
 */
package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserSettingsUseCase;

public final class UserSettingsUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UserSettingsUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserSettingsUseCase get() {
    // The repository is fetched on every call and must be a UserRepository, or this cast throws
    // ClassCastException.
    return provide(component, (UserRepository) provider.get());
  }

  public static UserSettingsUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UserSettingsUseCaseFactory(component, provider);
  }

  public static UserSettingsUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    return (UserSettingsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createUserFlagUseCase(userRepository));
  }
}
