/*
 * Builds SpotDetailsViewModel objects for Dagger from ten injected Providers. create stores the
 * Providers in a new factory without resolving any. get() asks each Provider once, from
 * EventTracker through GetFacilityTimesParkedUseCase, and newInstance passes the ten results to
 * the view model constructor. Nothing is cached, so each get() yields a new view model.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import usecase.BaseListAdapter;
import usecase.CheckFacilityFavoriteStatusUseCase;
import usecase.GetFacilityTimesParkedUseCase;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.DestinationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutViewModelProvider implements Factory<SpotDetailsViewModel> {
  /**
   * Each field is matched by position in the constructor, create and get(). An added dependency
   * needs a field, a parameter in both signatures and an argument in get(), all at the same
   * position.
   */
  private final Provider<EventTracker> utilityProvider;

  private final Provider<CurrencyFormatter> localeProvider;

  private final Provider<SearchRepository> clockProvider;

  private final Provider<CreditCardRepository> userProvider;

  private final Provider<UserRepository> repositoryProvider;

  private final Provider<DestinationRepository> storeProvider;

  private final Provider<VehicleRepository> cardProvider;

  private final Provider<BaseListAdapter> couponProvider;

  private final Provider<CheckFacilityFavoriteStatusUseCase> pricingProvider;

  private final Provider<GetFacilityTimesParkedUseCase> taxProvider;

  /**
   * Private, so factories come only from create. The Providers are stored unchecked, so a null one
   * fails with NullPointerException only inside get().
   */
  private CheckoutViewModelProvider(Provider<EventTracker> utilityProvider,
      Provider<CurrencyFormatter> localeProvider, Provider<SearchRepository> clockProvider,
      Provider<CreditCardRepository> userProvider, Provider<UserRepository> repositoryProvider,
      Provider<DestinationRepository> storeProvider, Provider<VehicleRepository> cardProvider,
      Provider<BaseListAdapter> couponProvider,
      Provider<CheckFacilityFavoriteStatusUseCase> pricingProvider,
      Provider<GetFacilityTimesParkedUseCase> taxProvider) {
    this.utilityProvider = utilityProvider;
    this.localeProvider = localeProvider;
    this.clockProvider = clockProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.cardProvider = cardProvider;
    this.couponProvider = couponProvider;
    this.pricingProvider = pricingProvider;
    this.taxProvider = taxProvider;
  }

  /**
   * If any Provider throws, the Providers after it are not asked and no view model is created; the
   * exception reaches the caller unchanged.
   */
  @Override
  public SpotDetailsViewModel get() {
    return newInstance(utilityProvider.get(), localeProvider.get(), clockProvider.get(), userProvider.get(), repositoryProvider.get(), storeProvider.get(), cardProvider.get(), couponProvider.get(), pricingProvider.get(), taxProvider.get());
  }

  /**
   * Returns a new factory on each call; no dependency is resolved until get().
   */
  public static CheckoutViewModelProvider create(Provider<EventTracker> utilityProvider,
      Provider<CurrencyFormatter> localeProvider, Provider<SearchRepository> clockProvider,
      Provider<CreditCardRepository> userProvider, Provider<UserRepository> repositoryProvider,
      Provider<DestinationRepository> storeProvider, Provider<VehicleRepository> cardProvider,
      Provider<BaseListAdapter> couponProvider,
      Provider<CheckFacilityFavoriteStatusUseCase> pricingProvider,
      Provider<GetFacilityTimesParkedUseCase> taxProvider) {
    return new CheckoutViewModelProvider(utilityProvider, localeProvider, clockProvider, userProvider, repositoryProvider, storeProvider, cardProvider, couponProvider, pricingProvider, taxProvider);
  }

  /**
   * Usable without Providers when all ten objects are at hand. The ten parameter types are all
   * distinct, so an argument out of order fails to compile.
   */
  public static SpotDetailsViewModel newInstance(EventTracker eventTracker,
      CurrencyFormatter currencyFormatter, SearchRepository searchRepository,
      CreditCardRepository creditCardRepository, UserRepository userRepository,
      DestinationRepository destinationRepository, VehicleRepository vehicleRepository,
      BaseListAdapter baseListAdapter,
      CheckFacilityFavoriteStatusUseCase checkFacilityFavoriteStatusUseCase,
      GetFacilityTimesParkedUseCase getFacilityTimesParkedUseCase) {
    return new SpotDetailsViewModel(eventTracker, currencyFormatter, searchRepository, creditCardRepository, userRepository, destinationRepository, vehicleRepository, baseListAdapter, checkFacilityFavoriteStatusUseCase, getFacilityTimesParkedUseCase);
  }
}
