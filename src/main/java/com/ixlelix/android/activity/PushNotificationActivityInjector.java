package com.ixlelix.android.activity;

import com.ixlelix.android.utility.AppPreferences;

import dx.b_2;

/**
 * Stores the preferences in the userPreference field of PushNotificationActivity.
 */
public abstract class PushNotificationActivityInjector implements b_2 {
  public static void setUserPreference(PushNotificationActivity pushNotificationActivity, AppPreferences appPreferences) {
    pushNotificationActivity.userPreference = appPreferences;
  }
}
