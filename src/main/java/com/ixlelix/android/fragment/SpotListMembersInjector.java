/*
 * Two independent static setters fill a VideoDirectionsBottomSheet's viewModelFactory with a
 * ViewModelProvider.Factory and its analytics field with an EventTracker; either may run first.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.EventTracker;

import dagger.MembersInjector;

public abstract class SpotListMembersInjector implements MembersInjector<VideoDirectionsBottomSheet> {
  public static void setViewModelFactory(VideoDirectionsBottomSheet instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setDateHelper(VideoDirectionsBottomSheet instance, EventTracker analytics) {
    instance.analytics = analytics;
  }
}
