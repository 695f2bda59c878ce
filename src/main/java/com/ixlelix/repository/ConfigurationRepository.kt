/*
 * Fetches the mobile configuration from the API, either as a cold flow of customer-facing
 * cancellation reasons or as a sync that stores the image quality in preferences at most once a
 * day. Both paths run the network call on the injected dispatcher.
 */
package com.ixlelix.repository

import app.api.IxleLixApi2
import com.ixlelix.android.utility.AppPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ConfigurationRepository(
    private val api: IxleLixApi2,
    private val userPreferences: AppPreferences,
    private val dispatcher: CoroutineDispatcher,
) {
    // Set while a sync is running so that a second call does not start another one
    private var syncing = false

    /**
     * Each collection makes a new request; a missing list emits an empty list, and reasons without
     * display text are dropped.
     */
    fun observeCancellationReasons() = flow {
        emit(
            api.getMobileConfig(36444).cancellation_reasons
                ?.mapNotNull { it.reason_displayed_to_customer }
                .orEmpty(),
        )
    }.flowOn(dispatcher)

    suspend fun syncCloudinaryQuality() {
        // Runs only when no sync is in progress and at least 86,400,000 ms have passed since the
        // stored timestamp.
        if (!syncing && System.currentTimeMillis() - userPreferences.configSyncTimestamp >= TimeUnit.DAYS.toMillis(1)) {
            syncing = true
            try {
                withContext(dispatcher) {
                    userPreferences.cloudinaryQuality =
                        api.getMobileConfig(36444).cloudinary_quality ?: 50
                    // The timestamp is written only after the request succeeds, so a failed sync
                    // is retried on the next call.
                    userPreferences.configSyncTimestamp = System.currentTimeMillis()
                }
            } finally {
                // Cleared in finally so that an exception does not block every later sync.
                syncing = false
            }
        }
    }

    companion object
}
