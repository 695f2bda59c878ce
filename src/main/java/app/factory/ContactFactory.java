/*
 * Supplies a UserFlagCheckUseCase built from app preferences. get resolves the preferences
 * provider and passes the value to the static provide, which delegates to the module and throws if
 * it returns null.
 */
package app.factory;

import app.usecase.UserFlagCheckUseCase;
import com.ixlelix.android.utility.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContactFactory implements Factory<UserFlagCheckUseCase> {
  private final UseCaseModule module;
  private final Provider<AppPreferences> firstProvider;

  private ContactFactory(UseCaseModule module, Provider<AppPreferences> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ContactFactory create(UseCaseModule module,
                                      Provider<AppPreferences> first) {
    return new ContactFactory(module, first);
  }

  public static UserFlagCheckUseCase provide(UseCaseModule module, AppPreferences first) {
    // Module output is routed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createUserFlagCheckUseCase(first));
  }

  @Override
  public UserFlagCheckUseCase get() {
    // The preferences provider is consulted on every call, and each call asks the module for a new
    // result rather than reusing an earlier one.
    return provide(module, firstProvider.get());
  }
}
