/*
 * Dagger member-injection helper with one static setter storing AppPreferences into
 * PushNotificationActivity's userPreference field, unchecked.
 */
package com.ixlelix.android.activity;

import com.ixlelix.android.utility.AppPreferences;

import dagger.MembersInjector;

public abstract class PushNotificationActivityInjector implements MembersInjector<PushNotificationActivity> {
  public static void setUserPreference(PushNotificationActivity pushNotificationActivity, AppPreferences appPreferences) {
    pushNotificationActivity.userPreference = appPreferences;
  }
}
