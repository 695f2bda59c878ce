/*
 * Two static setters hand a PowerBookingFragment its ExperimentFlags, stored in the analytics
 * field, and its UserRepository, stored in repository; neither depends on the other.
 */
package com.ixlelix.android.fragment;

import app.analytics.ExperimentFlags;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class RebookDatesFragmentMembersInjector implements MembersInjector<PowerBookingFragment> {
  public static void setDateHelper(PowerBookingFragment instance, ExperimentFlags analytics) {
    instance.analytics = analytics;
  }

  public static void setRepository(PowerBookingFragment instance, UserRepository repository) {
    instance.repository = repository;
  }
}
