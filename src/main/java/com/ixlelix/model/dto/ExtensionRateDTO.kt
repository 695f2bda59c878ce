package com.ixlelix.model.dto

/**
 * An extension of the given hours, its price difference and the quote to book it.
 */
data class ExtensionRateDTO(
    val extensionHours: Int,
    val priceDifference: CurrencyDTO,
    val quote: QuoteDTO
)
