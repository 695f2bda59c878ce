/*
 * Supplies UserProfileUseCase objects: get() pulls a UserRepository from the provider and
 * provide() builds the use case through the module's createCreateBusinessProfileUseCase, casting
 * the result to UserProfileUseCase.
 */
package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserProfileUseCase;

public final class UserProfileUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UserProfileUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserProfileUseCase get() {
    return provide(component, (UserRepository) provider.get());
  }

  /**
   * Stores its arguments only; the provider is first called in get().
   */
  public static UserProfileUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UserProfileUseCaseFactory(component, provider);
  }

  public static UserProfileUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // A null from the module becomes NullPointerException; a non-null value of another type fails
    // the cast.
    return (UserProfileUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createCreateBusinessProfileUseCase(userRepository));
  }
}
