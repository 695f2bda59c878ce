package com.ixlelix.android.datamodel

/**
 * Describes the currency for a particular charge.
 */
enum class Currency(val currencyCode: String, val currencySymbol: String) {
    /**
     * USD and CAD share the "$" symbol, so tell them apart by currencyCode.
     */
    USD("USD", "$"),
    CAD("CAD", "$")
}
