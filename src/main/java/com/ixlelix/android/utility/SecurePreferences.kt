package com.ixlelix.android.utility

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The preferences checkout reads and clears: its flags (tooltips, the last Google Pay booking) and the
 * "promo_code" the promo code screen and promo links save to the app's default preferences.
 */
object SecurePreferences {
    fun get(context: Context?): SharedPreferences? =
        context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
}
