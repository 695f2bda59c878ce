/*
 * Starts one coroutine from the use case scope that refreshes app data and then syncs the user, in
 * that order; invoke returns without waiting for either.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class AppInitializer(
    private val appRepository: AppRepository,
    private val userUseCaseExecutor: UserUseCaseExecutor
) : UseCase<Unit, Unit>() {

    override fun invoke(params: Unit?) {
        scope().launch {
            appRepository.refresh()
            userUseCaseExecutor.syncUser()
        }
    }

}
