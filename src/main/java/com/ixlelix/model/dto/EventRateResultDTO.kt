/*
 * Pairs one rate's id with the extension quotes available for it.
 */
package com.ixlelix.model.dto

data class EventRateResultDTO(
    val rateId: String,
    val extensionQuotes: List<ExtensionRateDTO>
)
