/*
 * Holds mutable SDK settings and decides feature flags by combining a fixed local map with a
 * remote map.
 */
package com.raltetia.core.models

class RoktSdkConfig {
    @Volatile
    var initState: InitState = InitState.INIT_FAILED
    var defaultLaunchDelayMilliseconds = 5000 // Default 5 seconds
    var clientTimeoutMilliseconds = 5000 // Default 5 seconds
    var clientSessionTimeoutMilliseconds: Int = 30 * 60 * 1000

    val localFeatureFlags = mapOf(
        "time-on-site" to false,
        "mobile-sdk-use-sdk-cache" to true,
        "mobile-sdk-use-temporary-font-cache" to false
    )

    val remoteFeatureFlags: MutableMap<String, Boolean> = mutableMapOf()

    fun isFeatureFlagEnabled(key: String): Boolean {
        // A local false vetoes the flag, whatever the remote map says.
        if (localFeatureFlags[key] == false) {
            return false
        }

        // A key missing from the remote map yields false, so local true alone never enables a
        // flag.
        return remoteFeatureFlags[key] == true
    }
}
