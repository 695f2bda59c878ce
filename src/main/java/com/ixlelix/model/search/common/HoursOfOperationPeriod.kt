/*
 * One opening period, a day range plus a time range, all kept as strings.
 */
package com.ixlelix.model.search.common

data class HoursOfOperationPeriod(
    val hoursType: String,
    val firstDay: String,
    val lastDay: String,
    val startTime: String,
    val endTime: String
)
