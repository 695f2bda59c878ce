/*
 * Builds PersonalizedAdsViewModel objects for Dagger from four injected Providers. create stores
 * them without resolving any. get() asks each once, in the order UserFlagCheckUseCase,
 * VehicleUseCase, PreferencesUseCase, EventTracker, and newInstance passes the results to the view
 * model constructor, so each call yields a new view model.
 */
package com.ixlelix.android.viewmodel;

import usecase.PreferencesUseCase;
import usecase.UserFlagCheckUseCase;
import usecase.VehicleUseCase;

import app.analytics.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentSummaryProvider implements Factory<PersonalizedAdsViewModel> {
  private final Provider<UserFlagCheckUseCase> sessionProvider;

  private final Provider<VehicleUseCase> localeProvider;

  private final Provider<PreferencesUseCase> configProvider;

  private final Provider<EventTracker> clockProvider;

  /**
   * Private, so factories come only from create. A null Provider is accepted here and fails only
   * when get() calls it.
   */
  private PaymentSummaryProvider(Provider<UserFlagCheckUseCase> sessionProvider,
      Provider<VehicleUseCase> localeProvider, Provider<PreferencesUseCase> configProvider,
      Provider<EventTracker> clockProvider) {
    this.sessionProvider = sessionProvider;
    this.localeProvider = localeProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public PersonalizedAdsViewModel get() {
    return newInstance(sessionProvider.get(), localeProvider.get(), configProvider.get(), clockProvider.get());
  }

  public static PaymentSummaryProvider create(Provider<UserFlagCheckUseCase> sessionProvider,
      Provider<VehicleUseCase> localeProvider, Provider<PreferencesUseCase> configProvider,
      Provider<EventTracker> clockProvider) {
    return new PaymentSummaryProvider(sessionProvider, localeProvider, configProvider, clockProvider);
  }

  /**
   * Static path for callers holding the four objects; their types are distinct, so a misordered
   * call does not compile.
   */
  public static PersonalizedAdsViewModel newInstance(UserFlagCheckUseCase userFlagCheckUseCase,
      VehicleUseCase vehicleUseCase, PreferencesUseCase preferencesUseCase,
      EventTracker eventTracker) {
    return new PersonalizedAdsViewModel(userFlagCheckUseCase, vehicleUseCase, preferencesUseCase, eventTracker);
  }
}
