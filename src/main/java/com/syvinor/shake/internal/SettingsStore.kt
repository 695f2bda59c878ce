/*
 * Reads, writes and removes the ticket fetch timestamp in shared preferences through the one
 * "tickets_fetch_time" key, so each change is seen by the next read.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class SettingsStore(private val context: Context) {
    fun saveFetchTime(fetchTime: Long) {
        SharedPrefsHelper.putLong(context, "tickets_fetch_time", fetchTime)
    }

    fun clearFetchTime() {
        SharedPrefsHelper.remove(context, "tickets_fetch_time")
    }

    val fetchTime: Long?
        get() = SharedPrefsHelper.getLong(context, "tickets_fetch_time")
}
