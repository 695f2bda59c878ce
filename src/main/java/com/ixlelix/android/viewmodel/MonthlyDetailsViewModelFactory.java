package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import usecase.BaseListAdapter;
import usecase.CheckFacilityFavoriteStatusUseCase;
import usecase.GetFacilityTimesParkedUseCase;

/**
 * Each provider is read on every get(), so each call builds a new view model from whatever the
 * providers hand out at that moment.
 */
public final class MonthlyDetailsViewModelFactory implements gx.e_2 {
  private final gx.j_2 queryRepositoryProvider;

  private final gx.j_2 repositoryProvider;

  private final gx.j_2 accountRepositoryProvider;

  private final gx.j_2 utilityProvider;

  private final gx.j_2 serviceProvider;

  private final gx.j_2 analyticsProvider;

  private final gx.j_2 trackerProvider;

  private final gx.j_2 validatorProvider;

  /**
   * Providers are stored as given; nothing is fetched until get() runs.
   */
  private MonthlyDetailsViewModelFactory(gx.j_2 queryRepositoryProvider,
      gx.j_2 repositoryProvider,
      gx.j_2 accountRepositoryProvider,
      gx.j_2 utilityProvider,
      gx.j_2 serviceProvider,
      gx.j_2 analyticsProvider,
      gx.j_2 trackerProvider,
      gx.j_2 validatorProvider) {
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
    // The casts pair providers with parameters by position, not by field name: the analytics
    // provider must yield the favorite-status use case, the tracker provider the times-parked use
    // case and the validator provider the event tracker, or get() throws ClassCastException.
    return newInstance((SearchRepository) queryRepositoryProvider.get(), (UserRepository) repositoryProvider.get(), (VehicleRepository) accountRepositoryProvider.get(), (CurrencyFormatter) utilityProvider.get(), (BaseListAdapter) serviceProvider.get(), (CheckFacilityFavoriteStatusUseCase) analyticsProvider.get(), (GetFacilityTimesParkedUseCase) trackerProvider.get(), (EventTracker) validatorProvider.get());
  }

  public static MonthlyDetailsViewModelFactory create(gx.j_2 queryRepositoryProvider,
      gx.j_2 repositoryProvider,
      gx.j_2 accountRepositoryProvider,
      gx.j_2 utilityProvider,
      gx.j_2 serviceProvider,
      gx.j_2 analyticsProvider,
      gx.j_2 trackerProvider,
      gx.j_2 validatorProvider) {
    return new MonthlyDetailsViewModelFactory(queryRepositoryProvider, repositoryProvider, accountRepositoryProvider, utilityProvider, serviceProvider, analyticsProvider, trackerProvider, validatorProvider);
  }

  /**
   * Builds the view model straight from ready values, for callers that already hold them instead
   * of providers.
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
