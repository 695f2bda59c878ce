/*
 * Seven static setters fill fields of a HomeFragment2 from dependencies handed in by the caller:
 * repositories, experiment flags, two reservation use cases, preferences and a view model factory.
 * Each writes exactly one field and touches nothing else, so order is free.
 */
package com.ixlelix.android.fragment;

import app.analytics.ExperimentFlags;

import usecase.CurrentOrUpcomingReservationUseCase;
import usecase.GetReservationUseCase;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.SessionRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class CheckoutMembersInjector implements MembersInjector<HomeFragment2> {
  public static void setSessionRepository(HomeFragment2 instance,
      SessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  public static void setDateHelper(HomeFragment2 instance, ExperimentFlags experimentFlags) {
    instance.experimentFlags = experimentFlags;
  }

  /**
   * The two reservation use cases go to separate fields, so setPriceHelper and setCouponHelper
   * must each be called for both to be set.
   */
  public static void setPriceHelper(HomeFragment2 instance,
      CurrentOrUpcomingReservationUseCase currentOrUpcomingReservationUseCase) {
    instance.currentOrUpcomingReservationUseCase = currentOrUpcomingReservationUseCase;
  }

  public static void setCouponHelper(HomeFragment2 instance,
      GetReservationUseCase reservationUseCase) {
    instance.reservationUseCase = reservationUseCase;
  }

  /**
   * Like every setter here it returns nothing and has no guard, so a null instance fails with
   * NullPointerException.
   */
  public static void setAnalytics(HomeFragment2 instance, AppPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void setRepository(HomeFragment2 instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setViewModel(HomeFragment2 instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
