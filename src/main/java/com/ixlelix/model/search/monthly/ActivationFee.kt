/*
 * Holds an activation fee as a whole-number amount plus its currency code.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.model.search.enums.CurrencyCode

data class ActivationFee (
    val value: Int,
    val currencyCode: CurrencyCode
)
