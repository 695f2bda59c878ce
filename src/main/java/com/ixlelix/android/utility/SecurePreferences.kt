package com.ixlelix.android.utility

import android.content.Context
import android.content.SharedPreferences

/**
 * The private preferences file that holds checkout flags (tooltips, the last Google Pay booking).
 */
object SecurePreferences {
    fun get(context: Context?): SharedPreferences? =
        context?.getSharedPreferences("secure_preferences", Context.MODE_PRIVATE)
}
