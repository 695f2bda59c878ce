/*
 * Builds each storage object once from the application and exposes it as a read-only property for
 * this locator's lifetime.
 */
package com.syvinor.shake.internal

import android.app.Application

class ServiceLocator(
    application: Application
) {
    val settingsStore = SettingsStore(application)
    val dataStore = ArchivePrefs(application)
    val storage = Storage(application)
    val notificationStore = AppRegistrationStorage(application)
    val reportStore = UserTokenStore(application)

}
