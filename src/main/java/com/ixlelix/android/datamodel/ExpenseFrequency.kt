/*
 * Stores the weekly and monthly expense email settings in Realm, with the time they were last
 * synced.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.concurrent.TimeUnit

open class ExpenseFrequency(
    @SerializedName("weekly_email") open var weeklyEnabled: Boolean = false,
    @SerializedName("monthly_email") open var monthlyEnabled: Boolean = false,
    open var lastSynced: Long = 0
) : RealmObject() {

    /**
     * True once lastSynced is more than ten minutes old, so the default 0 always asks for a sync.
     */
    fun shouldSync(): Boolean = lastSynced < System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10)
}
