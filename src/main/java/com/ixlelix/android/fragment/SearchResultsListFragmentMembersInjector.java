/*
 * Ten static setters inject a SearchResultsListFragment by writing repositories, experiment flags,
 * a ViewModelProvider.Factory, geocoding, price formatting, remote config and a user repository
 * into its fields. Each setter assigns exactly one field and reads nothing, so they run in any
 * order; several store into fields whose names differ from the parameter's.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.util.FirebaseRemoteConfigManager;
import com.ixlelix.android.util.GeocodeHelper;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.AirportRepository;
import com.ixlelix.repository.CityRepository;
import com.ixlelix.repository.FacilityRepository;
import com.ixlelix.repository.SessionRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SearchResultsListFragmentMembersInjector implements MembersInjector<SearchResultsListFragment> {
  public static void setFilterRepository(SearchResultsListFragment instance,
      AirportRepository filterRepository) {
    // An AirportRepository ends up in searchRepository, not in a field named after the parameter.
    instance.searchRepository = filterRepository;
  }

  public static void setMapRepository(SearchResultsListFragment instance,
      CityRepository mapRepository) {
    // The CityRepository argument is held in cityRepository.
    instance.cityRepository = mapRepository;
  }

  public static void setSessionRepository(SearchResultsListFragment instance,
      SessionRepository sessionRepository) {
    // Code reading parkingRepository gets this SessionRepository, since that is the field it is
    // written to.
    instance.parkingRepository = sessionRepository;
  }

  public static void setDateHelper(SearchResultsListFragment instance,
      ExperimentFlags experimentManager) {
    instance.experimentManager = experimentManager;
  }

  public static void setSearchRepository(SearchResultsListFragment instance,
      FacilityRepository searchRepository) {
    // The FacilityRepository argument is written to spotRepository.
    instance.spotRepository = searchRepository;
  }

  public static void setViewModelFactory(SearchResultsListFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void setAnalytics(SearchResultsListFragment instance, GeocodeHelper geocodeHelper) {
    // The only argument besides the instance is a GeocodeHelper, stored in geocodeHelper.
    instance.geocodeHelper = geocodeHelper;
  }

  public static void setPreferences(SearchResultsListFragment instance,
      CurrencyFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void setRemoteConfig(SearchResultsListFragment instance,
      FirebaseRemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void setRepository(SearchResultsListFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
