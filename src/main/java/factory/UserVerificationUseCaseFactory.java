/*
 * Supplies UserVerificationUseCase objects: get() takes a UserRepository from the provider and
 * provide() builds the use case through the module's createObserveSmsPermissionUseCase, casting
 * the result to UserVerificationUseCase.
 */
package factory;

import com.ixlelix.repository.UserRepository;
import usecase.UserVerificationUseCase;

public final class UserVerificationUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UserVerificationUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UserVerificationUseCase get() {
    return provide(component, (UserRepository) provider.get());
  }

  public static UserVerificationUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UserVerificationUseCaseFactory(component, provider);
  }

  public static UserVerificationUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
    // caller of provide() receives null.
    return (UserVerificationUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createObserveSmsPermissionUseCase(userRepository));
  }
}
