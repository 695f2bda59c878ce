/*
 * Marks the layout interactive when it receives layout coordinates; the coordinates are ignored,
 * and this flag is only ever set to true, never reset here.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Action that marks the layout as interactive.
 */
private class SetIsLayoutInteractiveAction(
    private val isLayoutInteractiveDelegate: MutableState<Boolean>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        setIsLayoutInteractive(isLayoutInteractiveDelegate, true)
    }
}
