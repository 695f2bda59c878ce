package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserPhoneUseCase;

/**
 * Builds a UserPhoneUseCase from the module and a UserRepository provider.
 */
public final class UserPhoneUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private UserPhoneUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserPhoneUseCase get() {
    // Each call reads the provider again. A non-UserRepository value makes the cast throw.
    return provide(component, (UserRepository) provider.get());
  }

  public static UserPhoneUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new UserPhoneUseCaseFactory(component, provider);
  }

  public static UserPhoneUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // The cast throws if the wrapped result is not a UserPhoneUseCase.
    return (UserPhoneUseCase) gx.i_2.e(component.createUserPhoneUseCase(userRepository));
  }
}
