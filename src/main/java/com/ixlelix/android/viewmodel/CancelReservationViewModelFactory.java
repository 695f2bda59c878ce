/*
 * Creates CancelReservationViewModel for Dagger from an event tracker, a currency formatter, a
 * session manager and four reservation use cases. create stores the seven providers. get fetches
 * one value from each, in constructor order, and passes them to newInstance, which calls the
 * constructor. Each get yields a new view model, while the dependencies are whatever the providers
 * hand back.
 */
package com.ixlelix.android.viewmodel;

import app.usecase.GetReservationUseCase;
import app.usecase.ObserveReservationUseCase;
import app.usecase.ReservationDetailUseCase;
import app.usecase.ReservationDetailsUseCase;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CancelReservationViewModelFactory implements Factory<CancelReservationViewModel> {
  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * ReservationDetailUseCase and ReservationDetailsUseCase are distinct types that differ by one
   * letter. Each constructor position is typed, so their providers cannot be swapped without a
   * compile error.
   */
  private final Provider<ReservationDetailUseCase> reservationDetailUseCaseProvider;

  /**
   * This GetReservationUseCase is imported from app.usecase, not from the usecase package that
   * CheckoutViewModelFactory uses.
   */
  private final Provider<GetReservationUseCase> getReservationUseCaseProvider;

  private final Provider<ReservationDetailsUseCase> reservationDetailsUseCaseProvider;

  private final Provider<ObserveReservationUseCase> observeReservationUseCaseProvider;

  /**
   * Private, so factories come only from create. The seven parameters follow the view model
   * constructor's order.
   */
  private CancelReservationViewModelFactory(Provider<EventTracker> eventTrackerProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<SessionManager> sessionManagerProvider, Provider<ReservationDetailUseCase> reservationDetailUseCaseProvider, Provider<GetReservationUseCase> getReservationUseCaseProvider, Provider<ReservationDetailsUseCase> reservationDetailsUseCaseProvider, Provider<ObserveReservationUseCase> observeReservationUseCaseProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.reservationDetailUseCaseProvider = reservationDetailUseCaseProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
    this.reservationDetailsUseCaseProvider = reservationDetailsUseCaseProvider;
    this.observeReservationUseCaseProvider = observeReservationUseCaseProvider;
  }

  /**
   * Wraps the seven providers without reading any of them. Values are fetched only when get runs.
   */
  public static CancelReservationViewModelFactory create(Provider<EventTracker> eventTrackerProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ReservationDetailUseCase> reservationDetailUseCaseProvider,
      Provider<GetReservationUseCase> getReservationUseCaseProvider,
      Provider<ReservationDetailsUseCase> reservationDetailsUseCaseProvider,
      Provider<ObserveReservationUseCase> observeReservationUseCaseProvider) {
    return new CancelReservationViewModelFactory(eventTrackerProvider, currencyFormatterProvider, sessionManagerProvider, reservationDetailUseCaseProvider, getReservationUseCaseProvider, reservationDetailsUseCaseProvider, observeReservationUseCaseProvider);
  }

  /**
   * Lets callers that already hold all seven dependencies build the view model directly, outside
   * Dagger.
   */
  public static CancelReservationViewModel newInstance(EventTracker eventTracker,
      CurrencyFormatter currencyFormatter, SessionManager sessionManager,
      ReservationDetailUseCase reservationDetailUseCase,
      GetReservationUseCase getReservationUseCase,
      ReservationDetailsUseCase reservationDetailsUseCase,
      ObserveReservationUseCase observeReservationUseCase) {
    return new CancelReservationViewModel(eventTracker, currencyFormatter, sessionManager, reservationDetailUseCase, getReservationUseCase, reservationDetailsUseCase, observeReservationUseCase);
  }

  @Override
  public CancelReservationViewModel get() {
    // Reads the providers in constructor order, from eventTracker through
    // observeReservationUseCase, once per call.
    return newInstance(eventTrackerProvider.get(), currencyFormatterProvider.get(), sessionManagerProvider.get(), reservationDetailUseCaseProvider.get(), getReservationUseCaseProvider.get(), reservationDetailsUseCaseProvider.get(), observeReservationUseCaseProvider.get());
  }
}
