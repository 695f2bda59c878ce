/*
 * Builds ReviewPromptsViewModel objects for Dagger from eight injected Providers: a
 * ReservationRepository, AppPreferences, an EventTracker and five use cases. create stores the
 * Providers unresolved. Each get() resolves them once, left to right, and newInstance hands the
 * results to the view model constructor in that order. No instance is kept, so each get() returns
 * a new view model.
 */
package com.ixlelix.android.viewmodel;

import usecase.CheckFacilityFavoriteStatusUseCase;
import usecase.FavoriteSpotByIdUseCase;
import usecase.GetFacilityTimesParkedUseCase;
import usecase.GetReservationUseCase;
import usecase.GetReviewPromptsUseCase;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.ReservationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReservationDetailsProvider implements Factory<ReviewPromptsViewModel> {
  /**
   * Each field is tied to a parameter by position, not by name. Adding a dependency means a field,
   * a parameter in the constructor and create, and an argument at the same place in get() and
   * newInstance.
   */
  private final Provider<ReservationRepository> repositoryProvider;

  private final Provider<AppPreferences> utilityProvider;

  private final Provider<EventTracker> eventProvider;

  private final Provider<GetReservationUseCase> clientProvider;

  private final Provider<GetReviewPromptsUseCase> vehicleProvider;

  private final Provider<CheckFacilityFavoriteStatusUseCase> couponProvider;

  private final Provider<FavoriteSpotByIdUseCase> sessionProvider;

  private final Provider<GetFacilityTimesParkedUseCase> taxProvider;

  /**
   * Private, so factories come only from create. A null Provider is stored as is and fails only
   * when get() calls it.
   */
  private ReservationDetailsProvider(Provider<ReservationRepository> repositoryProvider,
      Provider<AppPreferences> utilityProvider, Provider<EventTracker> eventProvider,
      Provider<GetReservationUseCase> clientProvider,
      Provider<GetReviewPromptsUseCase> vehicleProvider,
      Provider<CheckFacilityFavoriteStatusUseCase> couponProvider,
      Provider<FavoriteSpotByIdUseCase> sessionProvider,
      Provider<GetFacilityTimesParkedUseCase> taxProvider) {
    this.repositoryProvider = repositoryProvider;
    this.utilityProvider = utilityProvider;
    this.eventProvider = eventProvider;
    this.clientProvider = clientProvider;
    this.vehicleProvider = vehicleProvider;
    this.couponProvider = couponProvider;
    this.sessionProvider = sessionProvider;
    this.taxProvider = taxProvider;
  }

  /**
   * An exception from one Provider stops the later ones, so no view model is built and nothing
   * resolved so far is kept.
   */
  @Override
  public ReviewPromptsViewModel get() {
    return newInstance(repositoryProvider.get(), utilityProvider.get(), eventProvider.get(), clientProvider.get(), vehicleProvider.get(), couponProvider.get(), sessionProvider.get(), taxProvider.get());
  }

  public static ReservationDetailsProvider create(
      Provider<ReservationRepository> repositoryProvider, Provider<AppPreferences> utilityProvider,
      Provider<EventTracker> eventProvider, Provider<GetReservationUseCase> clientProvider,
      Provider<GetReviewPromptsUseCase> vehicleProvider,
      Provider<CheckFacilityFavoriteStatusUseCase> couponProvider,
      Provider<FavoriteSpotByIdUseCase> sessionProvider,
      Provider<GetFacilityTimesParkedUseCase> taxProvider) {
    return new ReservationDetailsProvider(repositoryProvider, utilityProvider, eventProvider, clientProvider, vehicleProvider, couponProvider, sessionProvider, taxProvider);
  }

  /**
   * The FavoriteSpotByIdUseCase parameter is named getFavoritizedSpotByIdUseCase and goes seventh.
   * Since all eight types differ, a misordered call does not compile.
   */
  public static ReviewPromptsViewModel newInstance(ReservationRepository reservationRepository,
      AppPreferences appPreferences, EventTracker eventTracker,
      GetReservationUseCase getReservationUseCase, GetReviewPromptsUseCase getReviewPromptsUseCase,
      CheckFacilityFavoriteStatusUseCase checkFacilityFavoriteStatusUseCase,
      FavoriteSpotByIdUseCase getFavoritizedSpotByIdUseCase,
      GetFacilityTimesParkedUseCase getFacilityTimesParkedUseCase) {
    return new ReviewPromptsViewModel(reservationRepository, appPreferences, eventTracker, getReservationUseCase, getReviewPromptsUseCase, checkFacilityFavoriteStatusUseCase, getFavoritizedSpotByIdUseCase, getFacilityTimesParkedUseCase);
  }
}
