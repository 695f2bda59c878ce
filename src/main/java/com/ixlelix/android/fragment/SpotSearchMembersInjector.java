/*
 * Three static setters inject a PrepayProductSheet with an EventTracker, a SessionManager and a
 * UserRepository, each assigned to one field, in any order.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SpotSearchMembersInjector implements MembersInjector<PrepayProductSheet> {
  public static void setDateHelper(PrepayProductSheet instance, EventTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setSpotRepository(PrepayProductSheet instance, SessionManager sessionManager) {
    // The SessionManager is stored in the loginController field.
    instance.loginController = sessionManager;
  }

  public static void setRepository(PrepayProductSheet instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
