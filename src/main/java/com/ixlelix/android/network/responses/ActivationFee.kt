/*
 * Holds an activation fee as an integer amount with its currency code.
 */
package com.ixlelix.android.network.responses

data class ActivationFee(
    val value: Int,
    val currencyCode: CurrencyCodeResponse
)
