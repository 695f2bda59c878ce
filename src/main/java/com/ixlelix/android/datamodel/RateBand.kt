/*
 * Price of one band, in pennies, up to endDateString; currency may be null.
 */
package com.ixlelix.android.datamodel

data class RateBand(
    val endDateString: String,
    val priceInPennies: Int,
    val currency: String?
)
