/*
 * Dagger members injector that fills ten fields of a CheckoutScreen: a currency formatter,
 * reservation, card, user, search and vehicle repositories, an event tracker, a search view model
 * and two reservation use cases. create takes one provider per field and stores them.
 * injectMembers then calls get on every provider in a fixed order and hands each result to the
 * matching static inject method, which writes the field directly. The static methods are public,
 * so a single field can also be set on its own.
 */
package com.ixlelix.android.auto.screen;

import usecase.CurrentReservationUseCase;
import usecase.GetReservationUseCase;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.SearchViewModel2;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;
import com.ixlelix.repository.CreditCardRepository;

import dagger.MembersInjector;

import app.analytics.EventTracker;

import dagger.internal.Provider;

public final class CheckoutScreen_MembersInjector implements MembersInjector<CheckoutScreen> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them again instead of
   * reusing something captured at construction.
   */
  private final Provider<CurrencyFormatter> priceFormatterProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  private final Provider<CreditCardRepository> creditCardRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  /**
   * Supplies the EventTracker written into the screen's ixleLixAnalytics field.
   */
  private final Provider<EventTracker> ixleLixAnalyticsProvider;

  private final Provider<SearchViewModel2> viewModelProvider;

  /**
   * Supplies a CurrentReservationUseCase; the screen receives it in a field named
   * getMostRecentReservation.
   */
  private final Provider<CurrentReservationUseCase> getMostRecentReservationProvider;

  private final Provider<GetReservationUseCase> getReservationUseCaseProvider;

  /**
   * Private so instances come only from create; it only stores the providers and calls none of
   * them, so no dependency is built until injectMembers runs.
   */
  private CheckoutScreen_MembersInjector(Provider<CurrencyFormatter> priceFormatterProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<SearchViewModel2> viewModelProvider,
      Provider<CurrentReservationUseCase> getMostRecentReservationProvider,
      Provider<GetReservationUseCase> getReservationUseCaseProvider) {
    this.priceFormatterProvider = priceFormatterProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.ixleLixAnalyticsProvider = ixleLixAnalyticsProvider;
    this.viewModelProvider = viewModelProvider;
    this.getMostRecentReservationProvider = getMostRecentReservationProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  /**
   * Forwards its arguments unchanged and in the same order to the private constructor, with no
   * null checks.
   */
  public static MembersInjector<CheckoutScreen> create(
      Provider<CurrencyFormatter> priceFormatterProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<SearchViewModel2> viewModelProvider,
      Provider<CurrentReservationUseCase> getMostRecentReservationProvider,
      Provider<GetReservationUseCase> getReservationUseCaseProvider) {
    return new CheckoutScreen_MembersInjector(priceFormatterProvider, reservationRepositoryProvider, creditCardRepositoryProvider, userRepositoryProvider, searchRepositoryProvider, vehicleRepositoryProvider, ixleLixAnalyticsProvider, viewModelProvider, getMostRecentReservationProvider, getReservationUseCaseProvider);
  }

  @Override
  public void injectMembers(CheckoutScreen instance) {
    // Each get runs just before its field is written, so a provider that throws leaves the earlier
    // fields set and the later ones untouched.
    injectPriceFormatter(instance, priceFormatterProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectCreditCardRepository(instance, creditCardRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSearchRepository(instance, searchRepositoryProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectIxleLixAnalytics(instance, ixleLixAnalyticsProvider.get());
    // The SearchViewModel2 is taken from its provider like any other dependency; this class does
    // no lifecycle handling for it.
    injectViewModel(instance, viewModelProvider.get());
    injectGetMostRecentReservation(instance, getMostRecentReservationProvider.get());
    injectGetReservationUseCase(instance, getReservationUseCaseProvider.get());
  }

  /**
   * Writes the field without checks, so a null argument is stored as null.
   */
  public static void injectPriceFormatter(CheckoutScreen instance,
      CurrencyFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectReservationRepository(CheckoutScreen instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectCreditCardRepository(CheckoutScreen instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  public static void injectUserRepository(CheckoutScreen instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSearchRepository(CheckoutScreen instance,
      SearchRepository searchRepository) {
    instance.searchRepository = searchRepository;
  }

  public static void injectVehicleRepository(CheckoutScreen instance,
      VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }

  /**
   * The parameter matches the target field ixleLixAnalytics, though its type is EventTracker.
   */
  public static void injectIxleLixAnalytics(CheckoutScreen instance,
      EventTracker ixleLixAnalytics) {
    instance.ixleLixAnalytics = ixleLixAnalytics;
  }

  public static void injectViewModel(CheckoutScreen instance, SearchViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * Stores the CurrentReservationUseCase under the field name getMostRecentReservation.
   */
  public static void injectGetMostRecentReservation(CheckoutScreen instance,
      CurrentReservationUseCase getMostRecentReservation) {
    instance.getMostRecentReservation = getMostRecentReservation;
  }

  /**
   * Last of the setters; like the others it overwrites whatever the field held, so repeated
   * injection replaces earlier values.
   */
  public static void injectGetReservationUseCase(CheckoutScreen instance,
      GetReservationUseCase getReservationUseCase) {
    instance.getReservationUseCase = getReservationUseCase;
  }
}
