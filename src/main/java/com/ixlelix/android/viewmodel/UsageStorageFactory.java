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

/**
 * Supplies all eleven constructor values on each get(), so every call builds a new UsageStorage.
 */
public final class UsageStorageFactory implements gx.e_2 {
  private final gx.j_2 eventTrackerProvider;

  private final gx.j_2 currencyFormatterProvider;

  private final gx.j_2 paymentMethodRepositoryProvider;

  private final gx.j_2 vehicleRepositoryProvider;

  private final gx.j_2 userRepositoryProvider;

  private final gx.j_2 creditCardRepositoryProvider;

  private final gx.j_2 sessionManagerProvider;

  private final gx.j_2 getReservationUseCaseProvider;

  private final gx.j_2 getCreditsUseCaseProvider;

  private final gx.j_2 baseActivityProvider;

  private final gx.j_2 contextProvider;

  /**
   * The order of the parameters here must match create() and the casts in get(), since they are
   * matched by position.
   */
  private UsageStorageFactory(gx.j_2 eventTrackerProvider,
      gx.j_2 currencyFormatterProvider,
      gx.j_2 paymentMethodRepositoryProvider,
      gx.j_2 vehicleRepositoryProvider,
      gx.j_2 userRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 sessionManagerProvider,
      gx.j_2 getReservationUseCaseProvider,
      gx.j_2 getCreditsUseCaseProvider,
      gx.j_2 baseActivityProvider, gx.j_2 contextProvider) {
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
    // Each cast must match the type its provider yields; a mismatch fails only when get() runs,
    // with ClassCastException.
    return newInstance((EventTracker) eventTrackerProvider.get(), (CurrencyFormatter) currencyFormatterProvider.get(), (PaymentMethodRepository) paymentMethodRepositoryProvider.get(), (VehicleRepository) vehicleRepositoryProvider.get(), (UserRepository) userRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get(), (GetCreditsUseCase) getCreditsUseCaseProvider.get(), (BaseActivity) baseActivityProvider.get(), (Context) contextProvider.get());
  }

  public static UsageStorageFactory create(gx.j_2 eventTrackerProvider,
      gx.j_2 currencyFormatterProvider,
      gx.j_2 paymentMethodRepositoryProvider,
      gx.j_2 vehicleRepositoryProvider,
      gx.j_2 userRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 sessionManagerProvider,
      gx.j_2 getReservationUseCaseProvider,
      gx.j_2 getCreditsUseCaseProvider,
      gx.j_2 baseActivityProvider, gx.j_2 contextProvider) {
    return new UsageStorageFactory(eventTrackerProvider, currencyFormatterProvider, paymentMethodRepositoryProvider, vehicleRepositoryProvider, userRepositoryProvider, creditCardRepositoryProvider, sessionManagerProvider, getReservationUseCaseProvider, getCreditsUseCaseProvider, baseActivityProvider, contextProvider);
  }

  /**
   * The argument order must match the UsageStorage constructor exactly, as several parameters are
   * repositories that a swap could mix up.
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
