package com.raltetia.roktux

import com.raltetia.roktux.event.RoktUxEvent

/**
 * No-operation event handler for Rokt layout events.
 */
private object NoOpRoktUxEventHandler : Function1<RoktUxEvent, Unit> {
    /**
     * Stands in when no UX event callback is supplied, so callers can always invoke a handler.
     */
    override fun invoke(it: RoktUxEvent) {
        // Intentionally empty - event is ignored
    }
}
