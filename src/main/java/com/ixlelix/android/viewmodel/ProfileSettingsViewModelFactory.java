package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.UserRepository;

import com.ixlelix.domain.usecase.impl.DeleteBusinessProfileUseCase;

/**
 * Builds a ProfileSettingsViewModel from four providers, read anew on every get().
 */
public final class ProfileSettingsViewModelFactory implements gx.e_2 {
  private final gx.j_2 userRepositoryProvider;

  private final gx.j_2 creditCardRepositoryProvider;

  private final gx.j_2 appPreferencesProvider;

  private final gx.j_2 deleteBusinessProfileUseCaseProvider;

  /**
   * The parameter order here, in create() and in get() must stay the same, since providers carry
   * no type to catch a swap.
   */
  private ProfileSettingsViewModelFactory(gx.j_2 userRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 appPreferencesProvider,
      gx.j_2 deleteBusinessProfileUseCaseProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.deleteBusinessProfileUseCaseProvider = deleteBusinessProfileUseCaseProvider;
  }

  @Override
  public ProfileSettingsViewModel get() {
    // A provider yielding the wrong type fails only here, with ClassCastException.
    return newInstance((UserRepository) userRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (AppPreferences) appPreferencesProvider.get(), (DeleteBusinessProfileUseCase) deleteBusinessProfileUseCaseProvider.get());
  }

  public static ProfileSettingsViewModelFactory create(gx.j_2 userRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 appPreferencesProvider,
      gx.j_2 deleteBusinessProfileUseCaseProvider) {
    return new ProfileSettingsViewModelFactory(userRepositoryProvider, creditCardRepositoryProvider, appPreferencesProvider, deleteBusinessProfileUseCaseProvider);
  }

  /**
   * The argument order matches the ProfileSettingsViewModel constructor.
   */
  public static ProfileSettingsViewModel newInstance(UserRepository userRepository,
      CreditCardRepository creditCardRepository, AppPreferences appPreferences,
      DeleteBusinessProfileUseCase deleteBusinessProfileUseCase) {
    return new ProfileSettingsViewModel(userRepository, creditCardRepository, appPreferences, deleteBusinessProfileUseCase);
  }
}
