package com.syvinor.shake.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import java.util.Locale

/**
 * Sets a click listener wrapped in a SafeClickListener.
 */
fun View.setOnSafeClickListener(onSafeClick: (view: View?) -> Unit) {
    // Clicks pass through SafeClickListener before reaching onSafeClick.
    setOnClickListener((SafeClickListener(onSafeClick = { onSafeClick(it) })))
}

/**
 * Returns the string, with the first letter capitalized.
 */
fun String.capitalizeFirst(): String {
    return this.replaceFirstChar {
        // Only a lowercase first char changes, using the default locale, so "éa" becomes "Éa" and
        // "1a" stays.
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
}

/**
 * Lowercases, then maps each colon and space to "_", e.g. "Foo: Bar" becomes "foo__bar"; other
 * characters stay.
 */
fun String.toSnakeCase(): String {
    val regex = Regex(":")
    val regexSpace = Regex(" ")
    return this.lowercase().replace(regex, "_").replace(regexSpace, "_")
}

/**
 * Returns a specific string from the strings.xml file translated to the specified language.
 * @param strRes The ID of the string resource in the strings.xml file (e.g., R.string.shake_sdk_interval_hours).
 * @param locale The language code (e.g., "en" for English, "fr" for French).
 */
fun Context.getLocalizedString(strRes: Int, locale: String = "en"): String {
    // The configuration is copied so the app's own resources keep their current locale.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale(locale))

    val context = createConfigurationContext(configuration)
    // Falls back to default resources when the locale has no translation.
    return context.resources.getString(strRes)
}

/**
 * Returns current app name.
 */
fun Context.getAppName(): String {
    return applicationInfo.loadLabel(packageManager).toString()
}
