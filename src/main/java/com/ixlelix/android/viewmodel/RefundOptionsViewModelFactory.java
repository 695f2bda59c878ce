/*
 * Builds RefundOptionsViewModel for Dagger from a reservation use case and a CurrencyFormatter.
 * create stores both providers. Each get reads them in constructor order and hands the values to
 * newInstance, which constructs a new view model.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.CurrencyFormatter;

import app.usecase.GetReservationUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefundOptionsViewModelFactory implements Factory<RefundOptionsViewModel> {
  /**
   * This GetReservationUseCase comes from app.usecase, not from the usecase package that
   * CheckoutViewModelFactory imports.
   */
  private final Provider<GetReservationUseCase> reservationUseCaseProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Private, so create is the single entry point.
   */
  private RefundOptionsViewModelFactory(Provider<GetReservationUseCase> reservationUseCaseProvider, Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.reservationUseCaseProvider = reservationUseCaseProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static RefundOptionsViewModelFactory create(Provider<GetReservationUseCase> reservationUseCaseProvider, Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new RefundOptionsViewModelFactory(reservationUseCaseProvider, currencyFormatterProvider);
  }

  public static RefundOptionsViewModel newInstance(GetReservationUseCase reservationUseCase, CurrencyFormatter currencyFormatter) {
    return new RefundOptionsViewModel(reservationUseCase, currencyFormatter);
  }

  @Override
  public RefundOptionsViewModel get() {
    // Both providers are read afresh on every call, use case first.
    return newInstance(reservationUseCaseProvider.get(), currencyFormatterProvider.get());
  }
}
