/*
 * Three static setters write a geocoding helper, a remote-config manager and a user repository
 * into an EventsListFragment's fields, one field per setter, in any order.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.util.FirebaseRemoteConfigManager;
import com.ixlelix.android.util.GeocodeHelper;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class EventsListFragmentMembersInjector implements MembersInjector<EventsListFragment> {
  /**
   * Takes a GeocodeHelper and stores it in geocodeHelper; the argument is not checked for null.
   */
  public static void setAnalytics(EventsListFragment instance, GeocodeHelper geocodeHelper) {
    instance.geocodeHelper = geocodeHelper;
  }

  public static void setRemoteConfig(EventsListFragment instance,
      FirebaseRemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void setRepository(EventsListFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
