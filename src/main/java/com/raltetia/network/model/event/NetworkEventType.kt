/*
 * Lists the event kinds a NetworkEventRequest can carry in eventType, from initialize, load and
 * view signals through responses, dismissal and attribute capture to time on site and cart
 * instant-purchase outcomes.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.SerialName

enum class NetworkEventType {
    /**
     * Each serial name repeats its constant's spelling, so renaming a constant keeps the encoded
     * string as long as the annotation is left unchanged.
     */
    @SerialName("SignalImpression")
    SignalImpression,
    @SerialName("SignalViewed")
    SignalViewed,
    @SerialName("SignalInitialize")
    SignalInitialize,
    @SerialName("SignalLoadStart")
    SignalLoadStart,
    @SerialName("SignalLoadComplete")
    SignalLoadComplete,
    @SerialName("SignalGatedResponse")
    SignalGatedResponse,
    @SerialName("SignalResponse")
    SignalResponse,
    @SerialName("SignalDismissal")
    SignalDismissal,
    @SerialName("SignalActivation")
    SignalActivation,
    @SerialName("CaptureAttributes")
    CaptureAttributes,
    @SerialName("SignalTimeOnSite")
    SignalTimeOnSite,
    @SerialName("SignalCartItemInstantPurchaseInitiated")
    SignalCartItemInstantPurchaseInitiated,
    @SerialName("SignalCartItemInstantPurchase")
    SignalCartItemInstantPurchase,
    @SerialName("SignalCartItemInstantPurchaseFailure")
    SignalCartItemInstantPurchaseFailure,
}
