/*
 * Builds ReservationListViewModel from ten dependencies, among them a nested
 * ReservationListViewModel.ReservationDataSourceFactory that is injected like the rest. create
 * stores one provider per dependency. Each get reads all ten in constructor order, with Context
 * last, and passes them to newInstance, which calls the constructor and returns a new view model.
 * Apart from the providers, nothing is kept between calls.
 */
package com.ixlelix.android.viewmodel;

import android.content.Context;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReservationListViewModelFactory implements Factory<ReservationListViewModel> {
  private final Provider<CreditCardRepository> creditCardRepositoryProvider;

  /**
   * The data source factory is a nested type of the view model, but it comes from its own
   * provider, so it is built separately from the view model.
   */
  private final Provider<ReservationListViewModel.ReservationDataSourceFactory> reservationDataSourceFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Context is the last constructor argument here, whereas CheckoutViewModelFactory and
   * SearchRatesViewModelFactory take it first. Keep it in the position this view model's
   * constructor declares.
   */
  private final Provider<Context> contextProvider;

  /**
   * Private, so create is the only way to obtain a factory. The ten parameters follow the view
   * model constructor's order.
   */
  private ReservationListViewModelFactory(Provider<CreditCardRepository> creditCardRepositoryProvider, Provider<ReservationListViewModel.ReservationDataSourceFactory> reservationDataSourceFactoryProvider, Provider<SessionManager> sessionManagerProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<ReservationRepository> reservationRepositoryProvider, Provider<SearchRepository> searchRepositoryProvider, Provider<EventTracker> eventTrackerProvider, Provider<AppPreferences> appPreferencesProvider, Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.reservationDataSourceFactoryProvider = reservationDataSourceFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Stores the ten providers without reading them. No dependency is created until get runs.
   */
  public static ReservationListViewModelFactory create(
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<ReservationListViewModel.ReservationDataSourceFactory> reservationDataSourceFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    return new ReservationListViewModelFactory(creditCardRepositoryProvider, reservationDataSourceFactoryProvider, sessionManagerProvider, currencyFormatterProvider, reservationRepositoryProvider, searchRepositoryProvider, eventTrackerProvider, appPreferencesProvider, userRepositoryProvider, contextProvider);
  }

  /**
   * Static and provider-free, so code holding all ten dependencies, including a ready data source
   * factory, can build the view model directly.
   */
  public static ReservationListViewModel newInstance(CreditCardRepository creditCardRepository,
      ReservationListViewModel.ReservationDataSourceFactory reservationDataSourceFactory,
      SessionManager sessionManager, CurrencyFormatter currencyFormatter,
      ReservationRepository reservationRepository, SearchRepository searchRepository,
      EventTracker eventTracker, AppPreferences appPreferences, UserRepository userRepository,
      Context context) {
    return new ReservationListViewModel(creditCardRepository, reservationDataSourceFactory, sessionManager, currencyFormatter, reservationRepository, searchRepository, eventTracker, appPreferences, userRepository, context);
  }

  @Override
  public ReservationListViewModel get() {
    // Every provider is read once per call, from the credit card repository through the Context,
    // and the result is always a new view model.
    return newInstance(creditCardRepositoryProvider.get(), reservationDataSourceFactoryProvider.get(), sessionManagerProvider.get(), currencyFormatterProvider.get(), reservationRepositoryProvider.get(), searchRepositoryProvider.get(), eventTrackerProvider.get(), appPreferencesProvider.get(), userRepositoryProvider.get(), contextProvider.get());
  }
}
