package com.ixlelix.android.utility

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegates a boolean property to [SharedPreferences].
 * The property name is used as the shared preference key if no key property is specified.
 */
fun SharedPreferences.booleanPreference(defaultValue: Boolean, key: String?) =
    object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            // The key is resolved on every access, so a null key always maps to the delegated
            // property's own name; renaming the property changes the stored key.
            return getBoolean(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // apply() commits asynchronously, so a read straight after a write sees the in-memory
            // value even before it reaches disk.
            edit().putBoolean(key ?: property.name, value).apply()
        }
    }

/**
 * Delegates an int property to [SharedPreferences].
 * The property name is used as the shared preference key if no key property is specified.
 */
fun SharedPreferences.intPreference(defaultValue: Int, key: String?) =
    object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            // Returns defaultValue only when the key is absent; a value stored under this key with
            // a different type makes the lookup throw.
            return getInt(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            edit().putInt(key ?: property.name, value).apply()
        }
    }

/**
 * Delegates a long property to [SharedPreferences].
 * The property name is used as the shared preference key if no key property is specified.
 */
fun SharedPreferences.longPreference(defaultValue: Long, key: String?) =
    object : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            return getLong(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            // Both accessors must resolve the key the same way or writes would land where reads
            // never look.
            edit().putLong(key ?: property.name, value).apply()
        }
    }

/**
 * Delegates a string property to [SharedPreferences].
 * The property name is used as the shared preference key if no key property is specified.
 */
fun SharedPreferences.stringPreference(defaultValue: String?, key: String?) =
    object : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? {
            // A null defaultValue makes this return null for a missing key, hence the nullable
            // property type.
            return getString(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            // Writing null here removes the key, so the next read falls back to defaultValue.
            edit().putString(key ?: property.name, value).apply()
        }
    }
