/*
 * Holds a facility's highest and lowest monthly price, each as a Currency.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.model.search.common.Currency

data class MonthlyFacilityAttributes (
    val highestPrice: Currency,
    val lowestPrice: Currency
)
