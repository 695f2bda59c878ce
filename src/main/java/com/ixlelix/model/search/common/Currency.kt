/*
 * Pairs an integer amount, value, with the CurrencyCode it is in.
 */
package com.ixlelix.model.search.common

import com.ixlelix.model.search.enums.CurrencyCode

data class Currency(
    val value: Int,
    val currencyCode: CurrencyCode
)
