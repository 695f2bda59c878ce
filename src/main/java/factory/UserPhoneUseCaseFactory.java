/*
 * Supplies UserPhoneUseCase objects: get() takes a UserRepository from the provider and provide()
 * builds the use case through the module's createDeleteBusinessProfileAction, casting the checked
 * result to UserPhoneUseCase.
 */
package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserPhoneUseCase;

public final class UserPhoneUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UserPhoneUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserPhoneUseCase get() {
    // Every call asks the provider again; nothing is cached in this factory.
    return provide(component, (UserRepository) provider.get());
  }

  public static UserPhoneUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UserPhoneUseCaseFactory(component, provider);
  }

  public static UserPhoneUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // checkNotNullFromProvides throws NullPointerException before the cast if the module returns
    // null.
    return (UserPhoneUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createDeleteBusinessProfileAction(userRepository));
  }
}
