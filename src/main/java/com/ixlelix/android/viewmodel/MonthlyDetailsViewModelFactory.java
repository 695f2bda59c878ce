/*
 * Builds MonthlyDetailsViewModel objects for Dagger from eight providers. On each get() it reads
 * every provider, casts the results and passes them to newInstance, which calls the view model
 * constructor. The field names do not match the types that the casts in get() take from them, so
 * the comments below follow the casts.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import usecase.BaseListAdapter;
import usecase.CheckFacilityFavoriteStatusUseCase;
import usecase.GetFacilityTimesParkedUseCase;

public final class MonthlyDetailsViewModelFactory implements dagger.internal.Factory {
  /**
   * Per the casts in get(): queryRepositoryProvider supplies the SearchRepository,
   * repositoryProvider the UserRepository, and accountRepositoryProvider the VehicleRepository.
   */
  private final dagger.internal.Provider queryRepositoryProvider;

  private final dagger.internal.Provider repositoryProvider;

  private final dagger.internal.Provider accountRepositoryProvider;

  /**
   * utilityProvider supplies the CurrencyFormatter, and serviceProvider supplies the
   * BaseListAdapter that newInstance receives as router.
   */
  private final dagger.internal.Provider utilityProvider;

  private final dagger.internal.Provider serviceProvider;

  /**
   * analyticsProvider supplies the CheckFacilityFavoriteStatusUseCase, trackerProvider the
   * GetFacilityTimesParkedUseCase, and validatorProvider the EventTracker.
   */
  private final dagger.internal.Provider analyticsProvider;

  private final dagger.internal.Provider trackerProvider;

  private final dagger.internal.Provider validatorProvider;

  private MonthlyDetailsViewModelFactory(dagger.internal.Provider queryRepositoryProvider,
      dagger.internal.Provider repositoryProvider,
      dagger.internal.Provider accountRepositoryProvider,
      dagger.internal.Provider utilityProvider,
      dagger.internal.Provider serviceProvider,
      dagger.internal.Provider analyticsProvider,
      dagger.internal.Provider trackerProvider,
      dagger.internal.Provider validatorProvider) {
    this.queryRepositoryProvider = queryRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.utilityProvider = utilityProvider;
    this.serviceProvider = serviceProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public MonthlyDetailsViewModel get() {
    // Arguments are evaluated left to right, so the providers are called in field order. A
    // provider bound to a type other than its cast throws ClassCastException here.
    return newInstance((SearchRepository) queryRepositoryProvider.get(), (UserRepository) repositoryProvider.get(), (VehicleRepository) accountRepositoryProvider.get(), (CurrencyFormatter) utilityProvider.get(), (BaseListAdapter) serviceProvider.get(), (CheckFacilityFavoriteStatusUseCase) analyticsProvider.get(), (GetFacilityTimesParkedUseCase) trackerProvider.get(), (EventTracker) validatorProvider.get());
  }

  public static MonthlyDetailsViewModelFactory create(dagger.internal.Provider queryRepositoryProvider,
      dagger.internal.Provider repositoryProvider,
      dagger.internal.Provider accountRepositoryProvider,
      dagger.internal.Provider utilityProvider,
      dagger.internal.Provider serviceProvider,
      dagger.internal.Provider analyticsProvider,
      dagger.internal.Provider trackerProvider,
      dagger.internal.Provider validatorProvider) {
    return new MonthlyDetailsViewModelFactory(queryRepositoryProvider, repositoryProvider, accountRepositoryProvider, utilityProvider, serviceProvider, analyticsProvider, trackerProvider, validatorProvider);
  }

  /**
   * Builds the view model from ready values; the BaseListAdapter goes into the slot named router.
   */
  public static MonthlyDetailsViewModel newInstance(SearchRepository searchRepository,
      UserRepository userRepository, VehicleRepository vehicleRepository,
      CurrencyFormatter currencyFormatter, BaseListAdapter router,
      CheckFacilityFavoriteStatusUseCase checkFacilityFavoriteStatusUseCase,
      GetFacilityTimesParkedUseCase getFacilityTimesParkedUseCase,
      EventTracker eventTracker) {
    return new MonthlyDetailsViewModel(searchRepository, userRepository, vehicleRepository, currencyFormatter, router, checkFacilityFavoriteStatusUseCase, getFacilityTimesParkedUseCase, eventTracker);
  }
}
