/*
 * Dagger member-injection helper for FeedbackActivity with two static setters, one for an event
 * tracker and one for a ViewModelProvider.Factory.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.EventTracker;

import dagger.MembersInjector;

public abstract class FeedbackActivityInjector implements MembersInjector<FeedbackActivity> {
  public static void setAnalytics(FeedbackActivity feedbackActivity, EventTracker eventTracker) {
    // The EventTracker lands in the field named analytics.
    feedbackActivity.analytics = eventTracker;
  }

  public static void setViewModelFactory(FeedbackActivity feedbackActivity, ViewModelProvider.Factory factory) {
    feedbackActivity.factory = factory;
  }
}
