package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserVerificationUseCase;

/**
 * Builds a UserVerificationUseCase from the module and a UserRepository provider.
 */
public final class UserVerificationUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private UserVerificationUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserVerificationUseCase get() {
    // Each call reads the provider again. A non-UserRepository value makes the cast throw.
    return provide(component, (UserRepository) provider.get());
  }

  public static UserVerificationUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new UserVerificationUseCaseFactory(component, provider);
  }

  public static UserVerificationUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // The cast throws ClassCastException if the wrapped result is not a UserVerificationUseCase.
    return (UserVerificationUseCase) gx.i_2.e(component.createUserVerificationUseCase(userRepository));
  }
}
