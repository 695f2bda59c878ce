/*
 * Dagger member-injection helper for BaseActivity: seven static setters each store one dependency,
 * such as the crash handler, session manager, event tracker and preferences, into a field of the
 * activity. Each is a plain assignment with no checks, so they may run in any order and a repeat
 * call replaces the earlier value.
 */
package com.ixlelix.android.activity;

import app.analytics.EventTracker;
import app.config.Auth0Config;
import app.crash.CrashHandler;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

import support.ActivityHelper;

public abstract class GenericFieldInjector implements MembersInjector<BaseActivity> {
  public static void setHelper(BaseActivity baseActivity, ActivityHelper activityHelper) {
    baseActivity.helper = activityHelper;
  }

  public static void setAuth0Config(BaseActivity baseActivity, Auth0Config auth0Config) {
    // The Auth0Config is stored as given; this setter only fills the field and starts nothing
    // else.
    baseActivity.auth0Config = auth0Config;
  }

  public static void setUserRepository(BaseActivity baseActivity, UserRepository userRepository) {
    baseActivity.userRepository = userRepository;
  }

  public static void setCrashHandler(BaseActivity baseActivity, CrashHandler crashHandler) {
    baseActivity.crashHandler = crashHandler;
  }

  public static void setSessionManager(BaseActivity baseActivity, SessionManager sessionManager) {
    baseActivity.sessionManager = sessionManager;
  }

  public static void setEventTracker(BaseActivity baseActivity, EventTracker eventTracker) {
    baseActivity.eventTracker = eventTracker;
  }

  public static void setUserPreference(BaseActivity baseActivity, AppPreferences appPreferences) {
    baseActivity.userPreference = appPreferences;
  }
}
