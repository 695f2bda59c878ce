/*
 * Defines a closed set of events as a sealed interface, so a when over RoktEvent can be exhaustive
 * without an else branch; events that carry no data are singleton objects, while the rest are data
 * classes compared by value.
 */
package com.raltetia.roktsdk

sealed interface RoktEvent {
    object HideLoadingIndicator : RoktEvent
    object ShowLoadingIndicator : RoktEvent
    data class PlacementReady(val id: String) : RoktEvent
    data class PlacementInteractive(val id: String) : RoktEvent
    data class PlacementCompleted(val id: String) : RoktEvent
    data class PlacementClosed(val id: String) : RoktEvent
    /**
     * id defaults to null, so a failure can be raised without naming any placement.
     */
    data class PlacementFailure(val id: String? = null) : RoktEvent
    data class OpenUrl(val id: String, val url: String) : RoktEvent
    data class InitComplete(val success: Boolean) : RoktEvent
    data class PositiveEngagement(val id: String) : RoktEvent
    data class OfferEngagement(val id: String) : RoktEvent
    data class FirstPositiveEngagement(val id: String, val fulfillmentAttributes: FulfillmentAttributes) : RoktEvent
    data class CartItemInstantPurchase(
        val placementId: String,
        val cartItemId: String,
        val catalogItemId: String,
        val currency: String,
        val description: String,
        val linkedProductId: String,
        val totalPrice: Double,
        val quantity: Int,
        val unitPrice: Double
    ) : RoktEvent
}
