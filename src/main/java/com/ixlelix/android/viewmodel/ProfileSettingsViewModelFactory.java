/*
 * Builds ProfileSettingsViewModel objects for Dagger from a user repository, a credit card
 * repository, app preferences and a business-profile deletion use case. Each get() reads the four
 * providers in that order, casts their values and passes them to newInstance, which calls the
 * constructor. The constructor is private, so create is the public way to make the factory.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import com.ixlelix.domain.usecase.impl.DeleteBusinessProfileUseCase;

public final class ProfileSettingsViewModelFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider creditCardRepositoryProvider;

  private final dagger.internal.Provider appPreferencesProvider;

  private final dagger.internal.Provider deleteBusinessProfileUseCaseProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs. The
   * four arguments are positional and share the raw Provider type, so their order must match the
   * fields.
   */
  private ProfileSettingsViewModelFactory(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider deleteBusinessProfileUseCaseProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.deleteBusinessProfileUseCaseProvider = deleteBusinessProfileUseCaseProvider;
  }

  @Override
  public ProfileSettingsViewModel get() {
    // A provider bound to the wrong type fails here with ClassCastException, and no view model is
    // returned.
    return newInstance((UserRepository) userRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (AppPreferences) appPreferencesProvider.get(), (DeleteBusinessProfileUseCase) deleteBusinessProfileUseCaseProvider.get());
  }

  public static ProfileSettingsViewModelFactory create(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider deleteBusinessProfileUseCaseProvider) {
    return new ProfileSettingsViewModelFactory(userRepositoryProvider, creditCardRepositoryProvider, appPreferencesProvider, deleteBusinessProfileUseCaseProvider);
  }

  public static ProfileSettingsViewModel newInstance(UserRepository userRepository,
      CreditCardRepository creditCardRepository, AppPreferences appPreferences,
      DeleteBusinessProfileUseCase deleteBusinessProfileUseCase) {
    return new ProfileSettingsViewModel(userRepository, creditCardRepository, appPreferences, deleteBusinessProfileUseCase);
  }
}
