package com.raltetia.roktux

/**
 * Forwards view state changes to user-provided callback.
 */
private class ViewStateChangeForwarder(
    private val roktUxConfig: RoktUxConfig,
) : Function1<RoktViewState, Unit> {
    override fun invoke(state: RoktViewState) {
        // If viewStateConfig or its callback is null, the state change is silently skipped.
        roktUxConfig.viewStateConfig?.viewStateChange?.invoke(state)
    }
}
