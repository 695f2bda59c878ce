/*
 * Dagger member-injection helper for HomeActivity: ten static setters, each assigning one
 * repository, use case, routing or configuration object to a field of the activity. None checks
 * for null or depends on another, so the injector may call them in any order. Several setter and
 * field names differ from the type they receive, so the parameter type tells what a field holds.
 */
package com.ixlelix.android.activity;

import usecase.GetCurrentOrUpcomingReservationsUseCase;

import app.analytics.ExperimentFlags;
import app.config.AppConfig;

import com.ixlelix.android.util.NavigationHandler;
import com.ixlelix.repository.AirportRepository;
import com.ixlelix.repository.CityRepository;
import com.ixlelix.repository.ConfigurationRepository;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class HomeActivityInjector implements MembersInjector<HomeActivity> {
  public static void setAirportRepository(HomeActivity homeActivity, AirportRepository airportRepository) {
    homeActivity.airportRepository = airportRepository;
  }

  public static void setBranchManager(HomeActivity homeActivity, NavigationHandler navigationHandler) {
    // branchManager receives a NavigationHandler.
    homeActivity.branchManager = navigationHandler;
  }

  public static void setCityRepository(HomeActivity homeActivity, CityRepository cityRepository) {
    homeActivity.cityRepository = cityRepository;
  }

  public static void setConfigurationRepository(HomeActivity homeActivity, ConfigurationRepository configurationRepository) {
    homeActivity.configurationRepository = configurationRepository;
  }

  public static void setAnalyticsTracker(HomeActivity homeActivity, AppConfig appConfig) {
    // analyticsTracker receives an AppConfig instance.
    homeActivity.analyticsTracker = appConfig;
  }

  public static void setExperimentManager(HomeActivity homeActivity, ExperimentFlags experimentFlags) {
    // experimentManager receives ExperimentFlags.
    homeActivity.experimentManager = experimentFlags;
  }

  public static void setCurrentOrUpcomingReservationUseCase(HomeActivity homeActivity, GetCurrentOrUpcomingReservationsUseCase currentOrUpcomingReservationUseCase) {
    // The type here is GetCurrentOrUpcomingReservationsUseCase, distinct from the
    // CurrentOrUpcomingReservationUseCase that the guest checkout login screen gets.
    homeActivity.currentOrUpcomingReservationUseCase = currentOrUpcomingReservationUseCase;
  }

  public static void setSessionRepository(HomeActivity homeActivity, PurchaseRepository purchaseRepository) {
    // sessionRepository receives a PurchaseRepository.
    homeActivity.sessionRepository = purchaseRepository;
  }

  public static void setReservationRepository(HomeActivity homeActivity, ReservationRepository reservationRepository) {
    homeActivity.reservationRepository = reservationRepository;
  }

  public static void setUserRepository(HomeActivity homeActivity, UserRepository userRepository) {
    homeActivity.userRepository = userRepository;
  }
}
