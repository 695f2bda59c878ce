/*
 * Changes the stored user's id and then syncs the user, only for a non-empty id of at most 256
 * characters and an already stored user; each rejected case logs a warning and returns.
 */
package com.syvinor.shake.internal

internal class UpdateUserIdUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: UserSyncUseCase
) : CoroutineTask<UpdateUserIdUseCase.Params>() {

    override suspend fun execute(params: Params?) {
        try {
            val userId = params?.id
            ShakeLogger.logDebug("Updating user id...")

            if (userId.isNullOrEmpty()) {
                ShakeLogger.logWarning("Cannot update user. Id not provided")
                return
            }

            // An id of exactly 256 characters passes; one of 257 is rejected.
            if (userId.length > 256) {
                ShakeLogger.logWarning("Cannot update user. Max id length is 256")
                return
            }

            val existingUser = userRepository.getUser()
            if (existingUser == null) {
                ShakeLogger.logWarning("Cannot update user. User not registered.")
                return
            }

            userRepository.updateUserId(userId)
            syncUserUseCase.execute()
        } catch (e: Exception) {
            // Exceptions from the repository or the sync are logged at debug level and swallowed,
            // not rethrown.
            ShakeLogger.logDebug("Failed to update user id. " + e.message)
        }
    }

    data class Params(val id: String?)
}
