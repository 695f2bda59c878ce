/*
 * Lists two currencies, each paired with its three-letter code string in value.
 */
package com.ixlelix.model.dto

enum class CurrencyCode(val value: String) {
    CANADIAN_DOLLAR("CAD"),
    UNITED_STATES_DOLLAR("USD")
}
