/*
 * Pairs an integer value with the CurrencyCode it is expressed in.
 */
package com.ixlelix.model.dto

data class CurrencyDTO(
    val value: Int,
    val currencyCode: CurrencyCode,
)
