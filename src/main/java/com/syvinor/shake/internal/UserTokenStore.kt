/*
 * Keeps the user token in shared preferences under one key; a read gives null when the value is
 * missing or blank.
 */
package com.syvinor.shake.internal

import android.content.Context

class UserTokenStore(private val context: Context) {

    fun getUserToken(): String? {
        return SharedPrefsHelper.getString(context, "user_token")
            .takeIf { !it.isNullOrBlank() }
    }

    fun setUserToken(token: String?) {
        SharedPrefsHelper.putString(context, "user_token", token)
    }
}
