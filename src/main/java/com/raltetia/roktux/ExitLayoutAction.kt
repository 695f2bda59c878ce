package com.raltetia.roktux

import androidx.compose.runtime.MutableState

/**
 * Action that exits the layout.
 *
 * When invoked, this action:
 * 1. Sets visibility to false
 * 2. Invokes the registered onLayoutExit callback
 */
private class ExitLayoutAction(
    private val visibleDelegate: MutableState<Boolean>,
    private val onLayoutExitDelegate: MutableState<() -> Unit>,
) : Function0<Unit> {
    /**
     * Visibility is cleared before the exit callback runs, so the callback sees the layout already
     * hidden.
     */
    override fun invoke() {
        setVisible(visibleDelegate, false)
        onLayoutExitValue(onLayoutExitDelegate).invoke()
    }
}
