/*
 * Produces a UserPreferenceSyncUseCase from app preferences and a user repository. get resolves
 * both providers and delegates to the static provide, which calls the module and rejects a null
 * result. Callers that already hold both objects can call provide directly and skip the providers.
 */
package app.factory;

import app.usecase.UserPreferenceSyncUseCase;
import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AddressFactory implements Factory<UserPreferenceSyncUseCase> {
  private final UseCaseModule module;
  private final Provider<AppPreferences> firstProvider;
  private final Provider<UserRepository> secondProvider;

  /**
   * Private, so instances come only through create; the fields are final and never reassigned
   * afterwards.
   */
  private AddressFactory(UseCaseModule module, Provider<AppPreferences> firstProvider,
                         Provider<UserRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static AddressFactory create(UseCaseModule module, Provider<AppPreferences> first,
                                      Provider<UserRepository> second) {
    return new AddressFactory(module, first, second);
  }

  public static UserPreferenceSyncUseCase provide(UseCaseModule module, AppPreferences first,
                                                  UserRepository second) {
    // Order matches createPaymentStatusUseCase: preferences first, repository second; the
    // result then goes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createPaymentStatusUseCase(first, second));
  }

  @Override
  public UserPreferenceSyncUseCase get() {
    // Java evaluates arguments left to right, so the preferences provider is always queried before
    // the repository provider.
    return provide(module, firstProvider.get(), secondProvider.get());
  }
}
