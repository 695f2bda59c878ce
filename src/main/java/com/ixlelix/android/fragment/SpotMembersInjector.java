/*
 * Four static setters equip a BaseViewBindingFragment with a session manager, an event tracker,
 * app preferences and a ViewModelProvider.Factory, each by one unchecked field assignment, in any
 * order.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.SessionManager;

import dagger.MembersInjector;

public abstract class SpotMembersInjector implements MembersInjector<BaseViewBindingFragment> {
  /**
   * The SessionManager goes to sessionManager; a null instance throws NullPointerException.
   */
  public static void setSpotRepository(BaseViewBindingFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setDateHelper(BaseViewBindingFragment instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void setAnalytics(BaseViewBindingFragment instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void setViewModelFactory(BaseViewBindingFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
