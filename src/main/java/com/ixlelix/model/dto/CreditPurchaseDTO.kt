/*
 * Holds one checkout's ID, total price, currency, order ID and purchased products.
 */
package com.ixlelix.model.dto

data class CreditPurchaseDTO(
    val checkoutId: String,
    val totalPrice: Double,
    val currency: String,
    val orderID: String,
    val purchases: List<ProductDTO>
)
