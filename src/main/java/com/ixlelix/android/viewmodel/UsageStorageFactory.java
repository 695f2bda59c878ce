/*
 * Builds UsageStorage objects for Dagger from eleven dependencies: an event tracker, a currency
 * formatter, payment method, vehicle, user and credit card repositories, a session manager,
 * reservation and credit use cases, a BaseActivity and a Context. The private constructor stores
 * one provider per dependency. Each get() calls them left to right, casts the results and hands
 * them to newInstance, which calls the UsageStorage constructor. create is the only public way to
 * make the factory.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import android.content.Context;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.PaymentMethodRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import com.ixlelix.android.activity.BaseActivity;
import usecase.GetCreditsUseCase;
import usecase.GetReservationUseCase;

public final class UsageStorageFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider eventTrackerProvider;

  private final dagger.internal.Provider currencyFormatterProvider;

  private final dagger.internal.Provider paymentMethodRepositoryProvider;

  private final dagger.internal.Provider vehicleRepositoryProvider;

  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider creditCardRepositoryProvider;

  private final dagger.internal.Provider sessionManagerProvider;

  private final dagger.internal.Provider getReservationUseCaseProvider;

  private final dagger.internal.Provider getCreditsUseCaseProvider;

  /**
   * The BaseActivity and the Context come from two separate providers, so UsageStorage may receive
   * two different objects; this factory does not tie them together.
   */
  private final dagger.internal.Provider baseActivityProvider;

  private final dagger.internal.Provider contextProvider;

  /**
   * Arguments are positional and share the raw Provider type, so their order must match the
   * fields. The providers are stored, not called, until get().
   */
  private UsageStorageFactory(dagger.internal.Provider eventTrackerProvider,
      dagger.internal.Provider currencyFormatterProvider,
      dagger.internal.Provider paymentMethodRepositoryProvider,
      dagger.internal.Provider vehicleRepositoryProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider getReservationUseCaseProvider,
      dagger.internal.Provider getCreditsUseCaseProvider,
      dagger.internal.Provider baseActivityProvider, dagger.internal.Provider contextProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
    this.getCreditsUseCaseProvider = getCreditsUseCaseProvider;
    this.baseActivityProvider = baseActivityProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageStorage get() {
    // Every call makes a new UsageStorage. A provider that throws stops the build before later
    // providers run, and a value of the wrong type throws ClassCastException at its cast.
    return newInstance((EventTracker) eventTrackerProvider.get(), (CurrencyFormatter) currencyFormatterProvider.get(), (PaymentMethodRepository) paymentMethodRepositoryProvider.get(), (VehicleRepository) vehicleRepositoryProvider.get(), (UserRepository) userRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get(), (GetCreditsUseCase) getCreditsUseCaseProvider.get(), (BaseActivity) baseActivityProvider.get(), (Context) contextProvider.get());
  }

  /**
   * Returns a new factory on each call, passing all eleven providers through unchanged.
   */
  public static UsageStorageFactory create(dagger.internal.Provider eventTrackerProvider,
      dagger.internal.Provider currencyFormatterProvider,
      dagger.internal.Provider paymentMethodRepositoryProvider,
      dagger.internal.Provider vehicleRepositoryProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider getReservationUseCaseProvider,
      dagger.internal.Provider getCreditsUseCaseProvider,
      dagger.internal.Provider baseActivityProvider, dagger.internal.Provider contextProvider) {
    return new UsageStorageFactory(eventTrackerProvider, currencyFormatterProvider, paymentMethodRepositoryProvider, vehicleRepositoryProvider, userRepositoryProvider, creditCardRepositoryProvider, sessionManagerProvider, getReservationUseCaseProvider, getCreditsUseCaseProvider, baseActivityProvider, contextProvider);
  }

  /**
   * Builds UsageStorage from ready values with no providers involved. The eleven arguments go to
   * the constructor unchanged and in the same order, nulls included.
   */
  public static UsageStorage newInstance(EventTracker eventTracker,
      CurrencyFormatter currencyFormatter, PaymentMethodRepository paymentMethodRepository,
      VehicleRepository vehicleRepository, UserRepository userRepository,
      CreditCardRepository creditCardRepository, SessionManager sessionManager,
      GetReservationUseCase getReservationUseCase, GetCreditsUseCase getCreditsUseCase,
      BaseActivity baseActivity, Context context) {
    return new UsageStorage(eventTracker, currencyFormatter, paymentMethodRepository, vehicleRepository, userRepository, creditCardRepository, sessionManager, getReservationUseCase, getCreditsUseCase, baseActivity, context);
  }
}
