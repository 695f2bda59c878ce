/*
 * Builds SmsMarketingViewModel instances that also need a reservation id known only at call time.
 * create fixes four untyped providers. Each createViewModel call reads all four, casts them to the
 * newInstance parameter types and appends the caller's id. Unlike the neighbouring factories it
 * does not implement Factory and has no get, so callers go through createViewModel or newInstance.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;
import dagger.internal.Provider;
import com.ixlelix.domain.usecase.impl.CheckSmsPermissionUseCase;
import usecase.PhoneValidator;
import usecase.SmsPromoStatusStateUseCase;

public final class ViewModelFactory {
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;

  private ViewModelFactory(Provider firstProvider, Provider secondProvider,
      Provider thirdProvider, Provider fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  /**
   * Provider order must match newInstance: validator, SMS promo status, SMS permission check, event tracker.
   */
  public static ViewModelFactory create(Provider firstProvider, Provider secondProvider,
      Provider thirdProvider, Provider fourthProvider) {
    return new ViewModelFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static SmsMarketingViewModel newInstance(PhoneValidator phoneValidator,
      SmsPromoStatusStateUseCase smsPromoStatusStateUseCase, CheckSmsPermissionUseCase checkSmsPermissionUseCase,
      EventTracker eventTracker, String reservationId) {
    return new SmsMarketingViewModel(phoneValidator, smsPromoStatusStateUseCase, checkSmsPermissionUseCase, eventTracker, reservationId);
  }

  public SmsMarketingViewModel createViewModel(String reservationId) {
    // Each call queries the providers again, so view models built for different reservation ids do
    // not share this factory's state. A provider given in the wrong position surfaces here as a
    // ClassCastException, not in create.
    return newInstance((PhoneValidator)firstProvider.get(), (SmsPromoStatusStateUseCase)secondProvider.get(), (CheckSmsPermissionUseCase)thirdProvider.get(), (EventTracker)fourthProvider.get(), reservationId);
  }
}
