package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserProfileUseCase;

/**
 * Builds a UserProfileUseCase from the module and a UserRepository provider.
 */
public final class UserProfileUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private UserProfileUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserProfileUseCase get() {
    // Each call reads the provider again. A non-UserRepository value makes the cast throw.
    return provide(component, (UserRepository) provider.get());
  }

  public static UserProfileUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new UserProfileUseCaseFactory(component, provider);
  }

  public static UserProfileUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // The cast throws ClassCastException if the wrapped result is not a UserProfileUseCase.
    return (UserProfileUseCase) gx.i_2.e(component.createUserProfileUseCase(userRepository));
  }
}
