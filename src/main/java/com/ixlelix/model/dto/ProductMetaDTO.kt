/*
 * Metadata holding an access flag, logo URL and supported currency types.
 */
package com.ixlelix.model.dto

import com.ixlelix.android.model.CurrencyType

data class ProductMetaDTO(
    val access: Boolean,
    val logoUrl: String,
    val supportedCurrencyType: List<CurrencyType>
)
