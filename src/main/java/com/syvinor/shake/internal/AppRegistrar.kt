/*
 * Registers the app through the Shake API. Only the branch that logs success clears both
 * registration flags in ShakeSettings; a failed response or any exception is just logged, leaving
 * the flags set and nothing thrown.
 */
package com.syvinor.shake.internal

internal class AppRegistrar(private val shakeApi: ShakeApi) : AppRepository {

    override suspend fun registerApp() {
        ShakeLogger.logDebug("Registering app...")
        try {
            val response = shakeApi.fetchApps()
            if (response.g()) {
                ShakeLogger.logInfo("App registered successfully.")
                ShakeSettings.setRegistrationRequired(false)
                ShakeSettings.setRegistrationSyncPending(false)
            } else {
                ShakeLogger.logError("Failed to register app. HTTP ${response.b()}: ${response.h()}")
            }
        } catch (e: Exception) {
            ShakeLogger.logError("Failed to register app: ${e.message}")
        }
    }
}
