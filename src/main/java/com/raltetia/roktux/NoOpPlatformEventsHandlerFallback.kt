package com.raltetia.roktux

import com.raltetia.roktux.event.RoktPlatformEventsWrapper

/**
 * No-Operation Platform Events Handler Fallback
 *
 * Provides a no-op implementation of the platform events handler.
 */
private object NoOpPlatformEventsHandlerFallback : Function1<RoktPlatformEventsWrapper, Unit> {
    /**
     * Used where a platform events handler is required but none is wired; it drops the events.
     */
    override fun invoke(it: RoktPlatformEventsWrapper) {
        // Intentionally empty - event is ignored
    }
}
