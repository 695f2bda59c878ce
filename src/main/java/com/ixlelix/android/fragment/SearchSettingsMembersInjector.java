/*
 * Six static setters supply a ReservationDetailsFragment with experiment flags, a currency
 * formatter, a remote-config manager, app preferences, a user repository and a view model factory
 * by direct field assignment. None checks for null or depends on another, so any call order gives
 * the same final state.
 */
package com.ixlelix.android.fragment;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.util.FirebaseRemoteConfigManager;
import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SearchSettingsMembersInjector implements MembersInjector<ReservationDetailsFragment> {
  /**
   * Keeps the ExperimentFlags object in experimentManager, shared by reference with the caller.
   */
  public static void setDateHelper(ReservationDetailsFragment instance,
      ExperimentFlags experimentManager) {
    instance.experimentManager = experimentManager;
  }

  public static void setPreferences(ReservationDetailsFragment instance,
      CurrencyFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void setRemoteConfig(ReservationDetailsFragment instance,
      FirebaseRemoteConfigManager firebaseRemoteConfigManager) {
    instance.firebaseRemoteConfigManager = firebaseRemoteConfigManager;
  }

  /**
   * This is the one setter here taking AppPreferences, kept in userPreferences.
   */
  public static void setAnalytics(ReservationDetailsFragment instance,
      AppPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void setRepository(ReservationDetailsFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setViewModel(ReservationDetailsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
