/*
 * Carries reservation start and end dates, their display strings, and a restriction warning.
 */
package com.ixlelix.android.network.responses

import java.util.Date

data class MonthlyReservationDates(
    val starts: Date,
    val ends: Date,
    val startsPretty: String,
    val endsPretty: String,
    val restrictionWarning: String
)
