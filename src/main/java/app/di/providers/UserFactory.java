/*
 * Exposes RepositoryModule.provideCurrentUser as a Dagger Factory for UserEntity, derived from a
 * UserRepository. create stores the module and the provider, get resolves the repository, and the
 * static provideUser calls the module.
 */
package app.di.providers;

import com.ixlelix.android.model.UserEntity;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserFactory implements Factory<UserEntity> {
  private final RepositoryModule module;

  private final Provider<UserRepository> accountProvider;

  private UserFactory(RepositoryModule module,
      Provider<UserRepository> accountProvider) {

    this.module = module;
    this.accountProvider = accountProvider;

  }

  public static UserFactory create(RepositoryModule module,
      Provider<UserRepository> accountProvider) {

    return new UserFactory(module,
        accountProvider);
  }

  /**
   * If provideCurrentUser returns null, checkNotNullFromProvides throws NullPointerException, so
   * injection fails instead of yielding null.
   */
  public static UserEntity provideUser(RepositoryModule module, UserRepository repository) {

    return Preconditions.checkNotNullFromProvides(
        module.provideCurrentUser(repository));
  }

  @Override
  public UserEntity get() {

    // The repository is resolved and the module called on every get, so no UserEntity is held
    // between calls.
    return provideUser(module, accountProvider.get());
  }
}
