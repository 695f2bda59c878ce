/*
 * Holds a checkout's id, total price, currency, order id and purchases; accessKey and
 * cardExternalId may be null.
 */
package com.ixlelix.model.dto

data class CheckoutDTO(
    val checkoutId: String,
    val totalPrice: Double,
    val currency: String,
    val orderID: String,
    val purchases: List<PurchaseDTO>,
    val accessKey: String?,
    val cardExternalId: String?,
    val showVideoDirection: Boolean
)
