package com.ixlelix.android.activity;

import app.analytics.EventTracker;
import app.deeplink.AppRoutingManager;

import dagger.MembersInjector;

/**
 * Static setters for the fields of IxleLixActivity.
 */
public abstract class IxleLixActivityInjector implements MembersInjector<IxleLixActivity> {
  public static void setAppRoutingManager(IxleLixActivity ixleLixActivity, AppRoutingManager appRoutingManager) {
    ixleLixActivity.appRoutingManager = appRoutingManager;
  }

  /**
   * The ixleLixAnalytics field takes an EventTracker instance.
   */
  public static void setIxleLixAnalytics(IxleLixActivity ixleLixActivity, EventTracker eventTracker) {
    ixleLixActivity.ixleLixAnalytics = eventTracker;
  }
}
