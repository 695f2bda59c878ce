/*
 * Bridges legacy callback notifications to the public callback and to the event listeners
 * registered for one view name. Loading indicator changes go to both, in that order. Placement and
 * engagement notifications become RoktEvent instances for the listeners only. Load and unload go
 * to the callback only. Listeners are looked up again on each notification, so listeners added or
 * removed between notifications are reflected.
 */
package com.raltetia.roktsdk

import com.raltetia.roktsdk.RoktEvent.FirstPositiveEngagement
import com.raltetia.roktsdk.RoktEvent.HideLoadingIndicator
import com.raltetia.roktsdk.RoktEvent.OfferEngagement
import com.raltetia.roktsdk.RoktEvent.PlacementClosed
import com.raltetia.roktsdk.RoktEvent.PlacementCompleted
import com.raltetia.roktsdk.RoktEvent.PlacementFailure
import com.raltetia.roktsdk.RoktEvent.PlacementInteractive
import com.raltetia.roktsdk.RoktEvent.PlacementReady
import com.raltetia.roktsdk.RoktEvent.PositiveEngagement
import com.raltetia.roktsdk.RoktEvent.ShowLoadingIndicator

/**
 * Holds the public callback and the view name whose listeners receive the events; the
 * implementation supplies the listener lookup.
 */
@Suppress("MagicNumber")
internal class LegacyCallback(
    private val callback: Rokt.RoktCallback,
    private val implementation: RoktInternalImplementation,
    private val viewName: String,
) : RoktLegacy.RoktLegacyCallback {

    override fun onUnload(reason: RoktLegacy.UnloadReasons) {
        // The reason is carried across by its enum constant name, so the legacy and public reason
        // names have to stay matched.
        callback.onUnload(Rokt.UnloadReasons.from(reason.name))
    }

    override fun onShouldShowLoadingIndicator() {
        // The callback is notified before any listener.
        callback.onShouldShowLoadingIndicator()
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(ShowLoadingIndicator)
        }
    }

    override fun onShouldHideLoadingIndicator() {
        callback.onShouldHideLoadingIndicator()
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(HideLoadingIndicator)
        }
    }

    /**
     * Placement events are not sent to the public callback.
     */
    override fun onPlacementReady(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(PlacementReady(id))
        }
    }

    /**
     * A null id is passed through to the event unchanged.
     */
    override fun onPlacementFailure(id: String?) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(PlacementFailure(id))
        }
    }

    override fun onPlacementInteractive(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(PlacementInteractive(id))
        }
    }

    override fun onPlacementClosed(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(PlacementClosed(id))
        }
    }

    override fun onPlacementCompleted(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(PlacementCompleted(id))
        }
    }

    override fun onPositiveEngagement(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(PositiveEngagement(id))
        }
    }

    override fun onFirstPositiveEngagement(id: String, roktEventHandler: RoktLegacy.RoktLegacyEventHandler) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(FirstPositiveEngagement(id, object : FulfillmentAttributes {
                override fun sendAttributes(attributes: Map<String, String>) {
                    roktEventHandler.setFulfillmentAttributes(attributes)
                }
            }))
        }
    }

    override fun onOfferEngagement(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
            listener.onEvent(OfferEngagement(id))
        }
    }

    /**
     * No listener event is emitted for load.
     */
    override fun onLoad() {
        callback.onLoad()
    }
}
