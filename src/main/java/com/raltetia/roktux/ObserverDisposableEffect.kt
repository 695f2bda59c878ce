/*
 * Ends a composition effect by detaching the CurrentUrlEffectObserver from the given lifecycle, so
 * later resumes no longer clear the pending external URL effect.
 */
package com.raltetia.roktux

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/**
 * DisposableEffectResult that removes the lifecycle observer when disposed.
 */
class ObserverDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: CurrentUrlEffectObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
