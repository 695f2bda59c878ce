/*
 * A FrameLayout that inflates an ad placement layout and asks the mParticle Rokt SDK to render the
 * "AndroidRoktEmbeddedExperience" placement into its embedded view. showAd launches a coroutine
 * that collects that placement's event flow and then requests the placement. An inner collector
 * converts the SDK events into AdCallbacks calls.
 */
package com.ixlelix.android.utility.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.AdPlacementBinding
import com.mparticle.MParticle
import com.mparticle.Rokt
import com.mparticle.RoktEvent
import com.mparticle.rokt.RoktConfig
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import app.analytics2.AdCallbacks
import app.analytics2.RoktAdAttributes
import app.analytics2.toMap

class RoktAdPlacementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val config = RoktConfig.Builder().colorMode(RoktConfig.ColorMode.LIGHT).build()
    /**
     * This is null when MParticle.getInstance() returns null, and showAd then reports failure
     * instead of requesting an ad.
     */
    private val rokt: Rokt? = MParticle.getInstance()?.Rokt()
    /**
     * Passing true attaches the inflated layout to this FrameLayout, so binding.roktEmbeddedView
     * is part of this view's hierarchy.
     */
    private val binding: AdPlacementBinding =
        AdPlacementBinding.inflate(LayoutInflater.from(context), this, true)

    fun showAd(
        coroutineScope: CoroutineScope,
        attributes: RoktAdAttributes?,
        adCallbacks: AdCallbacks?,
    ) {
        // Without an SDK instance, onFailure is called synchronously and no event collection is
        // started.
        if (rokt == null) {
            Timber.w("Rokt instance is null when trying to show ad")
            adCallbacks?.onFailure()
            return
        }

        collectEvents(rokt, coroutineScope, adCallbacks)
        // The "RoktBTF" slot name maps to the embedded view, passed as a WeakReference so the map
        // alone does not keep the view reachable.
        rokt.selectPlacements(
            "AndroidRoktEmbeddedExperience",
            attributes.toMap(),
            embeddedViews = mapOf("RoktBTF" to WeakReference(binding.roktEmbeddedView)),
            fontTypefaces = null,
            config = config,
        )
    }

    private fun collectEvents(
        rokt: Rokt,
        coroutineScope: CoroutineScope,
        adCallbacks: AdCallbacks?
    ) {
        // With no callbacks there is nothing to forward, so no collector is launched.
        if (adCallbacks == null) return

        // Collection lasts as long as the caller's scope and is cancelled with it.
        coroutineScope.launch {
            rokt.events("AndroidRoktEmbeddedExperience").collect(EventForwarder(adCallbacks))
        }
    }

    private class EventForwarder(private val adCallbacks: AdCallbacks) :
        FlowCollector<RoktEvent> {

        override suspend fun emit(value: RoktEvent) {
            handleEvent(value)
        }

        private suspend fun handleEvent(event: RoktEvent) {
            // Only four event types reach the callbacks, and each other RoktEvent is dropped.
            when (event) {
                is RoktEvent.OfferEngagement -> adCallbacks.onEvent("OFFER_ENGAGEMENT")
                is RoktEvent.PositiveEngagement -> adCallbacks.onEvent("POSITIVE_ENGAGEMENT")
                is RoktEvent.PlacementReady -> adCallbacks.onReady()
                is RoktEvent.PlacementFailure -> adCallbacks.onFailure()
                else -> { /* no-op */ }
            }
        }
    }

    companion object
}
