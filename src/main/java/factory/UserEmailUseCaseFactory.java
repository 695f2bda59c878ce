/*
 * Supplies UserEmailUseCase objects: get() reads a UserRepository from the provider and provide()
 * passes it to the module's createUserEmailUseCase, throwing NullPointerException on a null
 * result.
 */
package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserEmailUseCase;

public final class UserEmailUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UserEmailUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserEmailUseCase get() {
    return provide(component, (UserRepository) provider.get());
  }

  public static UserEmailUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UserEmailUseCaseFactory(component, provider);
  }

  /**
   * Static, so callers holding a UserRepository can build the use case without this factory or its
   * provider.
   */
  public static UserEmailUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    return (UserEmailUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createUserEmailUseCase(userRepository));
  }
}
