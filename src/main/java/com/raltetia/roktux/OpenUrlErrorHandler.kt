/*
 * Reports a failed external URL open to the effect's onError with its id and the throwable; effect
 * must be an OpenUrlExternal or the cast throws.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import com.raltetia.roktux.viewmodel.layout.LayoutContract

/**
 * Error handler for OpenUrlExternal error.
 */
internal class OpenUrlErrorHandler(
    private val effect: LayoutContract.LayoutEffect,
    private val currentUrlEffectDelegate: MutableState<LayoutContract.LayoutEffect.OpenUrlExternal?>,
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        // Cleared first so the resume observer does not also report this effect as closed.
        setCurrentUrlEffect(currentUrlEffectDelegate, null)
        (effect as LayoutContract.LayoutEffect.OpenUrlExternal).onError(effect.id, throwable)
    }
}
