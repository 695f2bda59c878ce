/*
 * Registers app-wide values for lookup, each keyed by type and mostly by a name, taking them from
 * the constructor's base URL and the RoktAppConfig.
 */
package com.raltetia.roktsdk.internal.di.singleton

import android.app.Application
import android.content.Context
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.RoktLegacy

@Suppress("Unused")
internal class AppModule(baseUrl: String, appConfig: RoktAppConfig) : Module() {
    init {
        provide(String::class.java, "BaseUrl") { baseUrl }
        provide(String::class.java, "AppVersion") { appConfig.appVersion }
        provide(String::class.java, "TagId") { appConfig.roktTagId }
        provide(String::class.java, "Framework") {
            getFrameworkType(appConfig.frameworkType)
        }
        provide(Application::class.java, "Application") {
            appConfig.application
        }
        provide(String::class.java, "clientPackageName") {
            appConfig.clientPackageName
        }
        provide(RoktAppConfig::class.java) {
            appConfig
        }
        // The same application is also registered under the Context type, so Context lookups named
        // "Application" resolve to it.
        provide(Context::class.java, "Application") { appConfig.application }
    }
}

/**
 * Maps each framework subtype to its name; for example, ReactNative becomes "reactNative". There
 * is no else branch, so a new subtype needs its own branch here.
 */
private fun getFrameworkType(sdkFrameworkType: RoktLegacy.SdkFrameworkType): String =
    when (sdkFrameworkType) {
        is RoktLegacy.SdkFrameworkType.Android -> "android"
        is RoktLegacy.SdkFrameworkType.Cordova -> "cordova"
        is RoktLegacy.SdkFrameworkType.Flutter -> "flutter"
        is RoktLegacy.SdkFrameworkType.ReactNative -> "reactNative"
        is RoktLegacy.SdkFrameworkType.Maui -> "maui"
    }
