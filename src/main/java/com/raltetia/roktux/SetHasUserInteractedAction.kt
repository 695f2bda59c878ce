package com.raltetia.roktux

import androidx.compose.runtime.MutableState

/**
 * Action that marks that the user has interacted with the layout.
 */
private class SetHasUserInteractedAction(
    private val hasUserInteractedDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Only ever sets true; nothing here resets the interaction flag.
        setHasUserInteracted(hasUserInteractedDelegate, true)
    }
}
