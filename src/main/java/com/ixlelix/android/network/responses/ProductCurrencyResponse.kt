/*
 * Currency constants pairing an ISO code with a display symbol.
 */
package com.ixlelix.android.network.responses

enum class ProductCurrencyResponse(val currencyCode: String, val currencySymbol: String) {
    USD("USD", "\$"),

    /**
     * Shares USD's symbol, so only currencyCode tells them apart.
     */
    CAD("CAD", "\$")
}
