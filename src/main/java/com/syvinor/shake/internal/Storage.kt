/*
 * Stores in shared preferences whether the API key was marked invalid, under a single key. The
 * getter's nullable result comes straight from SharedPrefsHelper.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class Storage(private val context: Context) {

    fun isApiKeyInvalid(): Boolean? {
        return SharedPrefsHelper.getBoolean(context, "is_api_key_invalid")
    }

    fun setApiKeyInvalid(invalid: Boolean) {
        SharedPrefsHelper.putBoolean(context, "is_api_key_invalid", invalid)
    }
}
