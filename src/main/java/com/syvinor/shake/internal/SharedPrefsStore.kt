/*
 * Stores and restores lists as Gson JSON strings in the private "SHAKE_PREFS_NAME" shared
 * preferences file, under the caller's key.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

internal object SharedPrefsStore {

    @JvmStatic
    internal fun saveList(context: Context, list: List<*>?, key: String?) {
        try {
            val gson = Gson()
            val json = gson.toJson(list)

            val preferences = context.getSharedPreferences("SHAKE_PREFS_NAME", Context.MODE_PRIVATE)
            // apply() writes asynchronously; any serialization or storage exception is ignored, so
            // a failed save leaves the earlier value in place.
            preferences.edit().putString(key, json).apply()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    internal fun <T> loadList(context: Context, key: String?, type: Class<T>?): CopyOnWriteArrayList<T> {
        var list: ArrayList<T>? = null
        try {
            val preferences = context.getSharedPreferences("SHAKE_PREFS_NAME", Context.MODE_PRIVATE)
            val json = preferences.getString(key, "")

            // Builds an ArrayList<T> type from the element class so that Gson can deserialize the
            // generic elements.
            val listType = TypeToken.getParameterized(ArrayList::class.java, type).type
            list = Gson().fromJson(json, listType)
        } catch (ignored: Exception) {
        }

        // A parse failure or a null result yields an empty list; otherwise the result is copied
        // into a CopyOnWriteArrayList.
        return if (list == null) {
            CopyOnWriteArrayList()
        } else {
            CopyOnWriteArrayList(list)
        }
    }
}
