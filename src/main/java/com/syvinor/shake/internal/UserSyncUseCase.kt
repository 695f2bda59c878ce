/*
 * Syncs the stored user through UserRepository. It stops when there is no user or the user is
 * already synced. If the user has local changes, it updates the user. Otherwise it registers the
 * user, then connects chat and fetches tickets.
 */
package com.syvinor.shake.internal

internal class UserSyncUseCase(
    private val userRepository: UserRepository,
    private val connectChatUseCase: ChatSocketInitializer,
    private val fetchTicketsUseCase: FetchTicketsUseCase
) : CoroutineTask<UserSyncUseCase.Params?, Unit>() {

    data class Params(val forceSync: Boolean)

    public override suspend fun execute(params: Params?) {
        ShakeLogger.logDebug("Syncing user...")

        try {
            val user = userRepository.getUser() ?: run {
                ShakeLogger.logDebug("User not existing. Skipping sync.")
                return
            }

            // forceSync marks both the repository state and the loaded user as unsynced, so the
            // already-synced check below does not stop the sync.
            if (params?.forceSync == true) {
                userRepository.updateSyncState(false)
                user.isSynced = false
            }

            if (user.isSynced) {
                ShakeLogger.logDebug("User already synced. Skipping sync.")
                return
            }

            if (userRepository.hasChanges()) {
                userRepository.updateUser()
                ShakeLogger.logDebug("User updated.")
            } else {
                userRepository.registerUser()
                ShakeLogger.logDebug("User registered.")
                connectChatUseCase()
                fetchTicketsUseCase()
            }
        } catch (e: Exception) {
            // Any exception from the steps above is logged and swallowed, so callers always see a
            // normal return.
            ShakeLogger.logDebug("Failed to sync user. ${e.message}")
        }
    }
}
