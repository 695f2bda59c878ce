/*
 * Builds FavoriteSpotsViewModel objects for Dagger from six injected Providers: four use cases, an
 * EventTracker and AppPreferences. create stores them unresolved. Each get() resolves every
 * Provider once, left to right, and newInstance passes the six results to the view model
 * constructor in that order, so each call yields a new view model.
 */
package com.ixlelix.android.viewmodel;

import usecase.CheckFacilityAvailabilityUseCase;
import usecase.FavoriteSpotByIdUseCase;
import usecase.GetFavoriteSpotsUseCase;
import usecase.GetSavedPlaceUseCase;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModelProvider implements Factory<FavoriteSpotsViewModel> {
  private final Provider<GetFavoriteSpotsUseCase> searchProvider;

  private final Provider<GetSavedPlaceUseCase> localeProvider;

  private final Provider<FavoriteSpotByIdUseCase> clockProvider;

  private final Provider<CheckFacilityAvailabilityUseCase> locationProvider;

  private final Provider<EventTracker> utilityProvider;

  private final Provider<AppPreferences> configProvider;

  /**
   * Private, so factories come only from create. A null Provider is accepted here and fails only
   * when get() reaches it.
   */
  private SearchViewModelProvider(Provider<GetFavoriteSpotsUseCase> searchProvider,
      Provider<GetSavedPlaceUseCase> localeProvider, Provider<FavoriteSpotByIdUseCase> clockProvider,
      Provider<CheckFacilityAvailabilityUseCase> locationProvider,
      Provider<EventTracker> utilityProvider, Provider<AppPreferences> configProvider) {
    this.searchProvider = searchProvider;
    this.localeProvider = localeProvider;
    this.clockProvider = clockProvider;
    this.locationProvider = locationProvider;
    this.utilityProvider = utilityProvider;
    this.configProvider = configProvider;
  }

  /**
   * If a Provider throws, those after it are not asked and no view model is built.
   */
  @Override
  public FavoriteSpotsViewModel get() {
    return newInstance(searchProvider.get(), localeProvider.get(), clockProvider.get(), locationProvider.get(), utilityProvider.get(), configProvider.get());
  }

  public static SearchViewModelProvider create(
      Provider<GetFavoriteSpotsUseCase> searchProvider, Provider<GetSavedPlaceUseCase> localeProvider,
      Provider<FavoriteSpotByIdUseCase> clockProvider,
      Provider<CheckFacilityAvailabilityUseCase> locationProvider,
      Provider<EventTracker> utilityProvider, Provider<AppPreferences> configProvider) {
    return new SearchViewModelProvider(searchProvider, localeProvider, clockProvider, locationProvider, utilityProvider, configProvider);
  }

  /**
   * The third parameter shares its name with its type FavoriteSpotByIdUseCase. Inside this method
   * that name means the parameter, which is passed third to the constructor.
   */
  public static FavoriteSpotsViewModel newInstance(
      GetFavoriteSpotsUseCase getFavoritizedSpotsUseCase,
      GetSavedPlaceUseCase getSavedPlaceUseCase,
      FavoriteSpotByIdUseCase FavoriteSpotByIdUseCase,
      CheckFacilityAvailabilityUseCase checkFacilityAvailabilityUseCase,
      EventTracker eventTracker, AppPreferences appPreferences) {
    return new FavoriteSpotsViewModel(getFavoritizedSpotsUseCase, getSavedPlaceUseCase, FavoriteSpotByIdUseCase, checkFacilityAvailabilityUseCase, eventTracker, appPreferences);
  }
}
