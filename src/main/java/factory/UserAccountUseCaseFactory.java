/*
 * Supplies UserAccountUseCase objects: get() pulls a UserRepository from the provider and
 * provide() builds the use case with the module's createUserIdUseCase, casting the non-null result
 * to UserAccountUseCase.
 */
package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserAccountUseCase;

public final class UserAccountUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UserAccountUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserAccountUseCase get() {
    return provide(component, (UserRepository) provider.get());
  }

  public static UserAccountUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UserAccountUseCaseFactory(component, provider);
  }

  public static UserAccountUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // A null from the module raises NullPointerException; a value of another type raises
    // ClassCastException at the cast.
    return (UserAccountUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createUserIdUseCase(userRepository));
  }
}
