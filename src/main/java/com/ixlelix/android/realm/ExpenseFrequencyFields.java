/*
 * Names an expense frequency model's stored fields for name-based Realm lookups.
 */
package com.ixlelix.android.realm;

public final class ExpenseFrequencyFields {
  public static final String LAST_SYNCED = "lastSynced";
  public static final String MONTHLY_ENABLED = "monthlyEnabled";
  public static final String WEEKLY_ENABLED = "weeklyEnabled";
}
