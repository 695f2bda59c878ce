/*
 * Carries a quote's partner id, token and valid-until value, all as plain strings.
 */
package com.ixlelix.model.dto

data class QuoteMetaDTO(
    val partnerId: String,
    val quoteToken: String,
    val quoteValidUntil: String
)
