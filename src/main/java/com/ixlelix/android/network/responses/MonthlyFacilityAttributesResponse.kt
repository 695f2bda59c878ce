/*
 * Holds the highest and lowest monthly prices a facility reports.
 */
package com.ixlelix.android.network.responses

data class MonthlyFacilityAttributesResponse (
        val highestPrice: CurrencyResponse,
        val lowestPrice: CurrencyResponse
)
