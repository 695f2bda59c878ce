/*
 * Realm-stored settings, mapped from JSON by Gson, for weekly and monthly email switches plus a
 * lastSynced number starting at zero.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ExpenseFrequency(
        @SerializedName("weekly_email") open var weeklyEnabled: Boolean = false,
        @SerializedName("monthly_email") open var monthlyEnabled: Boolean = false,
        open var lastSynced: Long = 0
) : RealmObject()
