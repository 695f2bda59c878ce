package com.raltetia.roktux

import com.raltetia.roktux.event.RoktUxEvent

/**
 * No-operation event handler for Rokt layout events.
 */
private object NoOpRoktUxEventHandlerFallback : Function1<RoktUxEvent, Unit> {
    /**
     * Fallback handler whose body is empty, so any event passed in is ignored.
     */
    override fun invoke(it: RoktUxEvent) {
        // Intentionally empty - event is ignored
    }
}
