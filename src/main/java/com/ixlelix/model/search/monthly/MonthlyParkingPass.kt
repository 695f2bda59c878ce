/*
 * Pairs a parking pass type string with its display name.
 */
package com.ixlelix.model.search.monthly

data class MonthlyParkingPass(
    val type: String,
    val displayName: String
)
