/*
 * Provides typed read, write and remove helpers over one SharedPreferences file, and fetches the
 * preferences anew on every call. Writes go through apply(), so the in-memory value changes at
 * once while the disk write runs in the background and reports no failure.
 */
package com.raltetia.core.utilities

import android.content.Context

/**
 * Every accessor shares the private preferences file "com.raltetia.roktsdk". Keys must therefore be
 * unique across all callers of this class.
 */
class PreferenceUtil(private val context: Context) {

    /**
     * Returns defaultValue when the key is absent; a key stored under another type makes getLong
     * throw ClassCastException.
     */
    fun getLong(key: String, defaultValue: Long = 0): Long =
        context.getSharedPreferences(
                "com.raltetia.roktsdk",
                Context.MODE_PRIVATE
        ).getLong(key, defaultValue)

    fun getString(key: String, defaultValue: String? = null): String? =
        context.getSharedPreferences(
                "com.raltetia.roktsdk",
                Context.MODE_PRIVATE
        ).getString(key, defaultValue)

    /**
     * The elvis turns a null platform result into an empty set, so callers always get a non-null
     * set.
     */
    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> =
        context.getSharedPreferences(
                "com.raltetia.roktsdk",
                Context.MODE_PRIVATE
        ).getStringSet(key, defaultValue) ?: emptySet()

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    fun removeKey(key: String) {
        context.getSharedPreferences(
                "com.raltetia.roktsdk",
                Context.MODE_PRIVATE
        ).edit()
                .remove(key).apply()
    }

    fun saveLong(key: String, value: Long) {
        context.getSharedPreferences(
                "com.raltetia.roktsdk",
                Context.MODE_PRIVATE
        ).edit()
                .putLong(key, value).apply()
    }

    fun saveString(key: String, value: String) {
        context.getSharedPreferences(
                "com.raltetia.roktsdk",
                Context.MODE_PRIVATE
        ).edit()
                .putString(key, value).apply()
    }

    fun saveStringSet(key: String, value: Set<String>) {
        context.getSharedPreferences(
                "com.raltetia.roktsdk",
                Context.MODE_PRIVATE
        ).edit()
                .putStringSet(key, value).apply()
    }
}
