package app.support

import app.repository.AppSwitchRepository

/**
 * Reports whether app switching is enabled, as stored in [AppSwitchRepository].
 */
class AppSwitchChecker(
    private val appSwitchRepository: AppSwitchRepository
) {
    /**
     * Queries the repository on each call; nothing is cached here.
     */
    fun isEnabled(): Boolean =
        appSwitchRepository.isAppSwitchEnabled()
}
