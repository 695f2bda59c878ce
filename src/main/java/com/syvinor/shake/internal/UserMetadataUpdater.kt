/*
 * Replaces the registered user's metadata and then syncs the user, running as a CoroutineTask that
 * takes the map in Params. It stops with a logged warning if the metadata is missing, if JsonSize
 * reports more than 51200, or if no user is stored. Any exception is logged at debug level rather
 * than thrown.
 */
package com.syvinor.shake.internal

internal class UserMetadataUpdater(
    private val userRepository: UserRepository,
    private val syncUserUseCase: UserSyncUseCase
) : CoroutineTask<UserMetadataUpdater.Params, Unit>() {

    data class Params(val metadata: Map<String?, Any?>)

    override suspend fun execute(params: Params?) {
        try {
            val metadata = params?.metadata

            ShakeLogger.logDebug("Updating user metadata...")

            // Validate metadata
            if (metadata == null) {
                ShakeLogger.logWarning("Cannot update user. Metadata not provided.")
                return
            }

            // The limit is inclusive: a size of exactly 51200 passes, while 51201 is rejected.
            if (JsonSize.get(metadata) > 51200L) {
                ShakeLogger.logWarning("Cannot update user. Max metadata size is 51200")
                return
            }

            // Check if user is registered
            val user = userRepository.getUser()
            if (user == null) {
                ShakeLogger.logWarning("Cannot update user. User not registered.")
                return
            }

            // Update metadata in user repository
            userRepository.updateMetadata(metadata)

            // Sync the user
            syncUserUseCase.execute()
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to update user metadata. " + e.message)
        }
    }
}
