/*
 * Describes one quoted order: start and end strings, rate, line items and total, with a nullable
 * facility id.
 */
package com.ixlelix.model.dto

data class QuoteOrderDTO(
    val facilityID: String?,
    val starts: String,
    val ends: String,
    val rateId: String,
    val items: List<QuoteLineItemDTO>,
    val totalPrice: CurrencyDTO
)
