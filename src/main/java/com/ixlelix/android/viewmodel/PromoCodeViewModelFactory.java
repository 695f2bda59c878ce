/*
 * Builds PromoCodeViewModel objects for Dagger from a user repository, a promo code repository,
 * Android SharedPreferences and a currency formatter. Each get() calls the four providers left to
 * right, casts the results and passes them to newInstance, which calls the view model constructor.
 */
package com.ixlelix.android.viewmodel;

import android.content.SharedPreferences;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.PromoCodeRepository;
import com.ixlelix.repository.UserRepository;

public final class PromoCodeViewModelFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider promoCodeRepositoryProvider;

  private final dagger.internal.Provider sharedPreferencesProvider;

  private final dagger.internal.Provider currencyFormatterProvider;

  /**
   * Private; callers go through create, which passes the providers in the same order. Nothing is
   * resolved until get() runs.
   */
  private PromoCodeViewModelFactory(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider promoCodeRepositoryProvider,
      dagger.internal.Provider sharedPreferencesProvider,
      dagger.internal.Provider currencyFormatterProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.promoCodeRepositoryProvider = promoCodeRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public PromoCodeViewModel get() {
    // The SharedPreferences value comes straight from its binding, and this factory picks no
    // preferences file itself, so which file the view model sees depends on how that binding is
    // set up.
    return newInstance((UserRepository) userRepositoryProvider.get(), (PromoCodeRepository) promoCodeRepositoryProvider.get(), (SharedPreferences) sharedPreferencesProvider.get(), (CurrencyFormatter) currencyFormatterProvider.get());
  }

  public static PromoCodeViewModelFactory create(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider promoCodeRepositoryProvider,
      dagger.internal.Provider sharedPreferencesProvider,
      dagger.internal.Provider currencyFormatterProvider) {
    return new PromoCodeViewModelFactory(userRepositoryProvider, promoCodeRepositoryProvider, sharedPreferencesProvider, currencyFormatterProvider);
  }

  public static PromoCodeViewModel newInstance(UserRepository userRepository,
      PromoCodeRepository promoCodeRepository, SharedPreferences prefs,
      CurrencyFormatter currencyFormatter) {
    return new PromoCodeViewModel(userRepository, promoCodeRepository, prefs, currencyFormatter);
  }
}
