/*
 * Each static method writes one dependency straight into a field of the given AppUpdateWatcher,
 * with no checks, so a null argument is stored as given. Because the writes are direct, those
 * fields must be visible from this package. The field names do not always follow the method names:
 * injectSettings sets appUpdateManager, injectRepository sets loginController and injectListener
 * sets eventTracker.
 */
package com.ixlelix.android.util;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SessionManager;

import app.analytics.EventTracker;

public abstract class ControllerInjector implements dx.b_2 {

  public static void injectSettings(AppUpdateWatcher instance, ih.b_2 settings) {

    instance.appUpdateManager = settings;
  }

  public static void injectRepository(AppUpdateWatcher instance, SessionManager repository) {

    instance.loginController = repository;
  }

  public static void injectRemoteConfig(AppUpdateWatcher instance,
                                        FirebaseRemoteConfigManager remoteConfig) {

    instance.remoteConfigManager = remoteConfig;
  }

  public static void injectStore(AppUpdateWatcher instance,
                                 ReservationRepository repository) {

    instance.reservationRepository = repository;
  }

  public static void injectListener(AppUpdateWatcher instance,
                                    EventTracker appCrashListener) {

    instance.eventTracker = appCrashListener;
  }

  public static void injectUtility(AppUpdateWatcher instance,
                                   AppPreferences userPreferencesHelper) {

    instance.userPreferences = userPreferencesHelper;
  }
}
