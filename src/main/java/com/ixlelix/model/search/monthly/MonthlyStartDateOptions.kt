/*
 * Lists candidate monthly reservation date pairs under a single restriction.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.model.search.enums.MonthlyRestriction

data class MonthlyStartDateOptions(
    val restriction: MonthlyRestriction,
    val choices: List<MonthlyReservationDates>
)
