package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserEmailUseCase;

/**
 * Builds a UserEmailUseCase from the module and a UserRepository provider.
 */
public final class UserEmailUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private UserEmailUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserEmailUseCase get() {
    // Each call reads the provider again. A non-UserRepository value makes the cast throw.
    return provide(component, (UserRepository) provider.get());
  }

  public static UserEmailUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new UserEmailUseCaseFactory(component, provider);
  }

  public static UserEmailUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // The cast throws if the wrapped result is not a UserEmailUseCase.
    return (UserEmailUseCase) gx.i_2.e(component.createUserEmailUseCase(userRepository));
  }
}
