package com.ixlelix.android.util

import com.google.gson.Gson

/**
 * The app's remotely set values. Firebase Remote Config is not part of this build, so each value
 * is its in-app default: no required or recommended update and no blocked version.
 */
class FirebaseRemoteConfigManager(private val gson: Gson) {

    /** An update offer: the store version it asks for and the dialog's title and message. */
    data class AppUpdateTypeInfo(val versionCode: Int, val alertTitle: String?, val alertMessage: String?)

    data class AppUpdateInfo(
        val requiredUpdateInfo: AppUpdateTypeInfo?,
        val recommendedUpdateInfo: AppUpdateTypeInfo?,
        val blockedVersions: List<Int>
    )

    fun getAppUpdateInfo(): AppUpdateInfo = AppUpdateInfo(null, null, emptyList())

    /** A country whose prices include the service fee: its code and, when limited, its state codes. */
    data class FeesIncludedCountry(val name: String, val states: List<String>?)

    /** The countries whose prices include the service fee; the in-app default names none. */
    val feesIncludedCountries: List<FeesIncludedCountry>
        get() = emptyList()
}
