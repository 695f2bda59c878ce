package com.raltetia.roktux

import com.raltetia.roktux.event.RoktPlatformEventsWrapper

/**
 * No-operation platform events handler.
 */
private object NoOpPlatformEventsHandler : Function1<RoktPlatformEventsWrapper, Unit> {
    /**
     * Default used when no platform event callback is given; the wrapped events are dropped.
     */
    override fun invoke(it: RoktPlatformEventsWrapper) {
        // Intentionally empty - event is ignored
    }
}
