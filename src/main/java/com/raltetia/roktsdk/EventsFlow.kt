/*
 * Turns SDK event listener callbacks into a coroutine producer. It registers one listener under a
 * timestamped view name and pushes each event into the channel. When the consumer closes or
 * cancels, it removes the listener by that same name.
 */
package com.raltetia.roktsdk

import com.raltetia.core.utilities.getTimeStampedViewName
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<RoktEvent>.observeEvents(viewName: String, isGlobal: Boolean) {
    // Global listeners without a view name are registered under the init event key
    val timeStampedViewName =
        (if (viewName.isEmpty() && isGlobal) "DEFAULT_ROKT_INIT_EVENT" else viewName).getTimeStampedViewName()
    val eventListener = object : RoktEventListener {
        override fun onEvent(event: RoktEvent) {
            // trySend does not suspend, so the plain callback can call it; its result is ignored.
            this@observeEvents.trySend(event)
        }
    }
    Rokt.roktImplementation.registerRoktEventListener(eventListener, timeStampedViewName)
    // The suspension lasts for the life of the producer, which keeps the listener registered until
    // then.
    awaitClose {
        Rokt.roktImplementation.unregisterRoktEventListener(timeStampedViewName)
    }
}
