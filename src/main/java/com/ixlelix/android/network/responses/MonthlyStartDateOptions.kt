/*
 * Pairs a monthly restriction with the list of reservation date choices offered under it.
 */
package com.ixlelix.android.network.responses

data class MonthlyStartDateOptions(
    val restriction: MonthlyRestriction,
    val choices: List<MonthlyReservationDates>
)
