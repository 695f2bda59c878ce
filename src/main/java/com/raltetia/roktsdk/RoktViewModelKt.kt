@file:JvmName("RoktViewModelKt")

package com.raltetia.roktsdk

import com.raltetia.core.models.PluginViewState
import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktUxEvent

/**
 * Extension function to convert RoktUxEvent to RoktEvent.
 *
 * @return RoktEvent instance for public API.
 * @throws IllegalArgumentException if the event type is not supported.
 */
internal fun RoktUxEvent.toEvent(): RoktEvent =
    when (this) {
        is RoktUxEvent.LayoutCompleted -> RoktEvent.PlacementCompleted(layoutId)
        is RoktUxEvent.LayoutFailure -> RoktEvent.PlacementFailure(layoutId)
        is RoktUxEvent.LayoutClosed -> RoktEvent.PlacementClosed(layoutId)
        is RoktUxEvent.LayoutInteractive -> RoktEvent.PlacementInteractive(layoutId)
        is RoktUxEvent.LayoutReady -> RoktEvent.PlacementReady(layoutId)
        is RoktUxEvent.OfferEngagement -> RoktEvent.OfferEngagement(layoutId)
        is RoktUxEvent.PositiveEngagement -> RoktEvent.PositiveEngagement(layoutId)
        is RoktUxEvent.OpenUrl ->
            RoktEvent.OpenUrl(
                layoutId,
                url,
            )
        is RoktUxEvent.CartItemInstantPurchase ->
            RoktEvent.CartItemInstantPurchase(
                layoutId,
                cartItemId,
                catalogItemId,
                currency,
                description,
                linkedProductId,
                totalPrice,
                quantity,
                unitPrice,
            )
        else -> throw IllegalArgumentException("Unsupported event type")
    }

/**
 * Extension function to convert EventType to NetworkEventType.
 *
 * @return NetworkEventType instance.
 * @throws IllegalArgumentException if the event type is not supported.
 */
internal fun EventType.toNetworkEventType(): NetworkEventType =
    when (this) {
        // With no else branch, adding an EventType constant fails compilation until it is mapped
        // here.
        EventType.SignalLoadComplete -> NetworkEventType.SignalLoadComplete
        EventType.SignalImpression -> NetworkEventType.SignalImpression
        EventType.SignalViewed -> NetworkEventType.SignalViewed
        EventType.SignalInitialize -> NetworkEventType.SignalInitialize
        EventType.SignalGatedResponse -> NetworkEventType.SignalGatedResponse
        EventType.SignalResponse -> NetworkEventType.SignalResponse
        EventType.SignalDismissal -> NetworkEventType.SignalDismissal
        EventType.SignalActivation -> NetworkEventType.SignalActivation
        EventType.SignalCartItemInstantPurchaseInitiated -> NetworkEventType.SignalCartItemInstantPurchaseInitiated
        // Diagnostics have no network mapping, so callers must never pass this type.
        EventType.SignalSdkDiagnostic ->
            throw IllegalArgumentException("SignalSdkDiagnostic is not supported")
    }

/**
 * Extension function to convert RoktViewState to PluginViewState.
 *
 * @return PluginViewState instance.
 */
internal fun RoktViewState.toPluginViewState() =
    PluginViewState(
        pluginId,
        offerIndex,
        customStates,
        offerCustomStates,
        pluginDismissed,
    )

/**
 * Extension function to convert PluginViewState to RoktViewState.
 *
 * @return RoktViewState instance.
 */
internal fun PluginViewState.toRoktViewState() =
    RoktViewState(
        pluginId,
        customStates,
        offerCustomStates,
        offerIndex,
        pluginDismissed,
    )
