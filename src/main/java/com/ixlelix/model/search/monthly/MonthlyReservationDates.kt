/*
 * Pairs a monthly reservation's start and end dates with display strings.
 */
package com.ixlelix.model.search.monthly

import java.util.Date

data class MonthlyReservationDates(
    val starts: Date,
    val ends: Date,
    val startsPretty: String,
    val endsPretty: String
)
