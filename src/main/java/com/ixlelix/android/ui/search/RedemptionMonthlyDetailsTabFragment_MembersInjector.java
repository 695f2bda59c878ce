/*
 * Assigns a SettingsStore to a RedemptionMonthlyDetailsTabFragment by writing its settingsStore
 * field directly on the given instance.
 */
package com.ixlelix.android.ui.search;

import app.core.data.settings.SettingsStore;

public final class RedemptionMonthlyDetailsTabFragment_MembersInjector {
  public static void injectSettingsStore(RedemptionMonthlyDetailsTabFragment instance, SettingsStore settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
