/*
 * Wraps each batch of platform events with the integration config that RoktUx returns for the
 * given context, then passes the wrapper to onPlatformEvent.
 */
package com.raltetia.roktux

import android.content.Context
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktPlatformEventsWrapper

/**
 * Wraps platform events with the integration config and forwards them.
 */
private class PlatformEventsForwarder(
    private val onPlatformEvent: Function1<RoktPlatformEventsWrapper, Unit>,
    private val context: Context,
) : Function1<List<RoktPlatformEvent>, Unit> {

    override fun invoke(events: List<RoktPlatformEvent>) {
        // The config is looked up again on every call, not cached.
        val wrapper = RoktPlatformEventsWrapper(
            RoktUx.getIntegrationConfig(context),
            events,
        )
        onPlatformEvent(wrapper)
    }
}
