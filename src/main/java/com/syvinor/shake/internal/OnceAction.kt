/*
 * Runs the AppInitializer only while the initialized flag in ShakeSettings is unset.
 */
package com.syvinor.shake.internal

internal class OnceAction(
    private val callback: AppInitializer? = ServiceLocator.provideAppInitializer()
) : UseCase<Unit, Unit>() {

    override operator fun invoke(params: Unit?) {
        if (!ShakeSettings.isInitialized()) {
            // The flag is set even when callback is null, so later calls then do nothing.
            callback?.initialize(null)
            ShakeSettings.setInitialized(true)
        }
    }
}
