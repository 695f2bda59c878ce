package app.prefs

import android.content.SharedPreferences

class FilteredPrefs(private val prefs: SharedPreferences, private val keys: Set<String>?) {
    // A null key set keeps every entry; set values are copied out.
    fun readFiltered(): Map<String, Any?> =
        prefs.all.filter { keys?.contains(it.key) != false }.mapValues {
            when (val value = it.value) {
                is Set<*> -> value.toList()
                else -> value
            }
        }
}
