/*
 * Stores a new push token and then forces a user sync, all inside a coroutine on the use case
 * scope. A token equal to the stored one, including null against null, is only logged and changes
 * nothing.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class FirebaseTokenUpdater(
    private val shakePrefs: ServiceLocator,
    private val syncUserUseCase: UserSyncUseCase
) : UseCase<FirebaseTokenUpdater.Params?, Unit>() {

    data class Params(
        val token: String?
    )

    override fun execute(params: Params?) {
        ShakeLogger.logDebug("Setting Firebase token.")

        scope.launch {
            // A null params gives a null token here, so it clears a stored token unless none was
            // stored.
            if (params?.token == shakePrefs.reportStore.userToken) {
                ShakeLogger.logDebug("Firebase token already exists. Skip update.")
                return@launch
            }

            shakePrefs.reportStore.userToken = params?.token

            syncUserUseCase.execute(UserSyncUseCase.Params(forceSync = true))
        }
    }
}
