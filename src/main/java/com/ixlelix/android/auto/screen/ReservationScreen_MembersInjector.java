/*
 * Dagger members injector that fills four fields of a ReservationScreen: a currency formatter, a
 * user repository, an event tracker and a reservation-lookup use case. create stores one provider
 * for each; injectMembers takes a value from each provider in that order and passes it to the
 * matching static setter, which assigns the field directly.
 */
package com.ixlelix.android.auto.screen;

import usecase.GetReservationUseCase;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

import app.analytics.EventTracker;

import dagger.internal.Provider;

public final class ReservationScreen_MembersInjector implements MembersInjector<ReservationScreen> {
  private final Provider<CurrencyFormatter> priceFormatterProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<EventTracker> ixleLixAnalyticsProvider;

  private final Provider<GetReservationUseCase> getReservationUseCaseProvider;

  /**
   * Private, so create is the only way to build an injector; the providers are stored but not
   * called yet.
   */
  private ReservationScreen_MembersInjector(Provider<CurrencyFormatter> priceFormatterProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<GetReservationUseCase> getReservationUseCaseProvider) {
    this.priceFormatterProvider = priceFormatterProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ixleLixAnalyticsProvider = ixleLixAnalyticsProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  public static MembersInjector<ReservationScreen> create(
      Provider<CurrencyFormatter> priceFormatterProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<GetReservationUseCase> getReservationUseCaseProvider) {
    return new ReservationScreen_MembersInjector(priceFormatterProvider, userRepositoryProvider, ixleLixAnalyticsProvider, getReservationUseCaseProvider);
  }

  @Override
  public void injectMembers(ReservationScreen instance) {
    // Each get happens just before its assignment, so an exception from a provider leaves earlier
    // fields set and later ones empty.
    injectPriceFormatter(instance, priceFormatterProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectIxleLixAnalytics(instance, ixleLixAnalyticsProvider.get());
    injectGetReservationUseCase(instance, getReservationUseCaseProvider.get());
  }

  /**
   * The CurrencyFormatter is stored as priceFormatter.
   */
  public static void injectPriceFormatter(ReservationScreen instance,
      CurrencyFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectUserRepository(ReservationScreen instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Writes the EventTracker to ixleLixAnalytics; like every setter here it overwrites without
   * checks.
   */
  public static void injectIxleLixAnalytics(ReservationScreen instance,
      EventTracker ixleLixAnalytics) {
    instance.ixleLixAnalytics = ixleLixAnalytics;
  }

  /**
   * Last field injectMembers sets.
   */
  public static void injectGetReservationUseCase(ReservationScreen instance,
      GetReservationUseCase getReservationUseCase) {
    instance.getReservationUseCase = getReservationUseCase;
  }
}
