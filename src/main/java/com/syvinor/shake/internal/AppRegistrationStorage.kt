/*
 * Persists one app-registered flag through SharedPrefsHelper under a single fixed key, reading and
 * writing with the context supplied at construction.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class AppRegistrationStorage constructor(private val appContext: Context) {
    fun getAppRegistered(): Boolean? {
        return SharedPrefsHelper.getBoolean(
            appContext,
            PREF_KEY_APP_REGISTERED
        )
    }

    fun setAppRegistered(appRegistered: Boolean) {
        SharedPrefsHelper.putBoolean(
            appContext,
            PREF_KEY_APP_REGISTERED,
            appRegistered
        )
    }

    companion object {
        private const val PREF_KEY_APP_REGISTERED = "app_is_registered"
    }
}
