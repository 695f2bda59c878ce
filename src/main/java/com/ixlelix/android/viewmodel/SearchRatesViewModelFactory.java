/*
 * Produces SearchRatesViewModel in two stages. newInstance calls the constructor with six
 * dependencies, and get then assigns a CurrencyFormatter and a UserRepository through
 * SearchRatesViewModelMembersInjector. create keeps eight providers, one per dependency, and get
 * reads them in the order the two stages need them. A view model made through newInstance alone
 * has neither injected field set.
 */
package com.ixlelix.android.viewmodel;

import android.content.Context;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.DestinationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchRatesViewModelFactory implements Factory<SearchRatesViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<DestinationRepository> destinationRepositoryProvider;

  private final Provider<CreditCardRepository> creditCardRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  /**
   * This formatter is not a constructor argument. It ends up in the view model's utils field after
   * construction.
   */
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Also injected after construction, into the view model's userRepository field.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Private, so create is the only entry point. It holds all eight providers, constructor ones
   * first.
   */
  private SearchRatesViewModelFactory(Provider<Context> contextProvider, Provider<EventTracker> eventTrackerProvider, Provider<SearchRepository> searchRepositoryProvider, Provider<DestinationRepository> destinationRepositoryProvider, Provider<CreditCardRepository> creditCardRepositoryProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static SearchRatesViewModelFactory create(Provider<Context> contextProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<DestinationRepository> destinationRepositoryProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SearchRatesViewModelFactory(contextProvider, eventTrackerProvider, searchRepositoryProvider, destinationRepositoryProvider, creditCardRepositoryProvider, vehicleRepositoryProvider, currencyFormatterProvider, userRepositoryProvider);
  }

  /**
   * Takes only the six constructor dependencies. The formatter and user repository must be set
   * separately.
   */
  public static SearchRatesViewModel newInstance(Context context, EventTracker eventTracker,
      SearchRepository searchRepository, DestinationRepository destinationRepository,
      CreditCardRepository creditCardRepository, VehicleRepository vehicleRepository) {
    return new SearchRatesViewModel(context, eventTracker, searchRepository, destinationRepository, creditCardRepository, vehicleRepository);
  }

  @Override
  public SearchRatesViewModel get() {
    // The constructor completes before the two fields are assigned, so its code cannot rely on
    // utils or userRepository being set.
    SearchRatesViewModel instance = newInstance(contextProvider.get(), eventTrackerProvider.get(), searchRepositoryProvider.get(), destinationRepositoryProvider.get(), creditCardRepositoryProvider.get(), vehicleRepositoryProvider.get());
    // Each injector call assigns one field independently of the other.
    SearchRatesViewModelMembersInjector.injectUtilityStore(instance, currencyFormatterProvider.get());
    SearchRatesViewModelMembersInjector.injectRepositoryStore(instance, userRepositoryProvider.get());
    return instance;
  }
}
