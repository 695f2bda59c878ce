package com.ixlelix.model.search.common

/**
 * Represents an order built from a quote
 *
 * @property facilityID The facility id of the quote
 * @property starts The start dt
 * @property ends The end dt
 * @property rateId The rate id of the quote used to create this order
 * @property items The line items of the quote
 * @property totalPrice The total price of the quote
 */
public data class QuoteOrder(
    val facilityID: String,
    val starts: String,
    val ends: String,
    val rateId: String,
    val items: List<QuoteLineItem>,
    val totalPrice: Currency,
)
