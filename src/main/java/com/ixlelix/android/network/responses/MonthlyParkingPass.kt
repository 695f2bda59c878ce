/*
 * Pairs a pass type string with its display name.
 */
package com.ixlelix.android.network.responses

data class MonthlyParkingPass (
        val type: String,
        val displayName: String
)
