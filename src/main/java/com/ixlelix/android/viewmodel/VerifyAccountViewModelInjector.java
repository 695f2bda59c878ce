/*
 * Assigns an AppPreferences value to VerifyAccountViewModel's userPreferences field after
 * construction, overwriting any earlier value.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.AppPreferences;

public abstract class VerifyAccountViewModelInjector implements dagger.MembersInjector {
  public static void setUtility(VerifyAccountViewModel instance, AppPreferences appPreferences) {
    instance.userPreferences = appPreferences;
  }
}
