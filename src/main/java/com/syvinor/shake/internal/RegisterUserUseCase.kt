/*
 * Registers a user id after checking it. An empty or over-long id is rejected with a warning. A
 * stored user with the same endUserId means nothing is done. A different stored user is
 * unregistered first, and then the new id is registered and synced. Any exception is caught and
 * only logged, so callers never see a failure.
 */
package com.syvinor.shake.internal

internal class RegisterUserUseCase(
    private val userRepository: UserRepository,
    private val unregisterUserUseCase: UnregisterUserUseCase,
    private val syncUserUseCase: UserSyncUseCase
) : CoroutineTask<RegisterUserUseCase.Params>() {

    data class Params(val id: String?)

    override suspend fun execute(params: Params?) {
        try {
            val userId = params?.id
            ShakeLogger.logDebug("Registering user...")

            if (userId.isNullOrEmpty()) {
                ShakeLogger.logWarning("Cannot register user. Id not provided")
                return
            }

            // A 256-character id passes this check, while a 257-character id returns early.
            if (userId.length > 256) {
                ShakeLogger.logWarning("Cannot register user. Max id length is 256")
                return
            }

            val loadedUser = userRepository.getUser()

            if (loadedUser != null) {
                if (loadedUser.endUserId == userId) {
                    ShakeLogger.logDebug("User already registered. Skipping registration.")
                    return
                } else {
                    ShakeLogger.logDebug("User already registered.")
                    unregisterUserUseCase.execute()
                }
            }

            userRepository.register(userId)
            // Sync runs only if register returns normally; if register throws, the catch skips the
            // sync.
            syncUserUseCase.execute()
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to register user. ${e.message}")
        }
    }

}
