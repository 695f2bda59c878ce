/*
 * Produces PriceBreakdownViewModel in two stages. newInstance builds it through the constructor
 * from a Context and a CurrencyFormatter. get then sets a SessionManager and a UserRepository on
 * its fields through PriceBreakdownViewModelMembersInjector. create stores all four providers.
 * Only get performs the field step, so a view model built by newInstance alone has neither field
 * injected.
 */
package com.ixlelix.android.viewmodel;

import android.content.Context;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PriceBreakdownViewModelFactory implements Factory<PriceBreakdownViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Private, so create is the only way in. All four providers are kept, though only two feed the
   * constructor.
   */
  private PriceBreakdownViewModelFactory(Provider<Context> contextProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static PriceBreakdownViewModelFactory create(Provider<Context> contextProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PriceBreakdownViewModelFactory(contextProvider, currencyFormatterProvider, sessionManagerProvider, userRepositoryProvider);
  }

  /**
   * Takes only two of the four dependencies, because the other two are fields rather than
   * constructor parameters.
   */
  public static PriceBreakdownViewModel newInstance(Context context,
      CurrencyFormatter currencyFormatter) {
    return new PriceBreakdownViewModel(context, currencyFormatter);
  }

  @Override
  public PriceBreakdownViewModel get() {
    // The constructor runs before either field is assigned, so its code cannot rely on
    // cartRepository or userRepository being set.
    PriceBreakdownViewModel instance = newInstance(contextProvider.get(), currencyFormatterProvider.get());
    PriceBreakdownViewModelMembersInjector.injectRepository(instance, sessionManagerProvider.get());
    // Each injection just assigns one field, so the two calls do not depend on each other's order.
    PriceBreakdownViewModelMembersInjector.injectStore(instance, userRepositoryProvider.get());
    return instance;
  }
}
