package com.ixlelix.android.activity;

import app.analytics.EventTracker;
import app.deeplink.AppRoutingManager;

import dx.b_2;

/**
 * Static setters for the fields of IxleLixActivity.
 */
public abstract class IxleLixActivityInjector implements b_2 {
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
