/*
 * String constants for the fields lastSynced, monthlyEnabled and weeklyEnabled, used as query keys
 * that must match the field names exactly.
 */
package com.ixlelix.android.datamodel;

final public class ExpenseFrequencyFields {
    public static final String LAST_SYNCED = "lastSynced";
    public static final String MONTHLY_ENABLED = "monthlyEnabled";
    public static final String WEEKLY_ENABLED = "weeklyEnabled";
}
