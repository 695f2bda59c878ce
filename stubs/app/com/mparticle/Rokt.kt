package com.mparticle

import android.graphics.Typeface
import com.mparticle.rokt.RoktConfig
import com.mparticle.rokt.RoktEmbeddedView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Stand-in for mParticle's Rokt API (MParticle.Rokt(), not in the served android-core 5.11.2).
 * Ads are not rebuilt here: no placement is ever shown. Selecting a placement reports
 * [RoktEvent.PlacementFailure] on that placement's event stream, so the caller's failure callback
 * runs as it does when no ad can be had.
 */
class Rokt internal constructor() {
    private val streams = ConcurrentHashMap<String, MutableSharedFlow<RoktEvent>>()

    // The latest event is replayed, so a collector that starts just after selection still sees it.
    private fun stream(identifier: String) =
        streams.getOrPut(identifier) { MutableSharedFlow(replay = 1, extraBufferCapacity = 1) }

    fun selectPlacements(
        identifier: String,
        attributes: Map<String, String>,
        embeddedViews: Map<String, WeakReference<RoktEmbeddedView>>? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) {
        stream(identifier).tryEmit(RoktEvent.PlacementFailure)
    }

    fun events(identifier: String): Flow<RoktEvent> = stream(identifier)
}

private val rokt = Rokt()

/** The Rokt API of a started MParticle (see [Rokt]). */
fun MParticle.Rokt(): Rokt = rokt
