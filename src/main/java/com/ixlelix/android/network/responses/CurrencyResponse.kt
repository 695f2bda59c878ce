/*
 * Pairs an integer amount with its currency code.
 */
package com.ixlelix.android.network.responses

data class CurrencyResponse(
    val value: Int,
    val currencyCode: CurrencyCodeResponse
)
