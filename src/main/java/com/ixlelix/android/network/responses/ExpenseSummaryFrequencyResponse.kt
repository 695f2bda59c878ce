/*
 * Two nullable flags for whether weekly and monthly summary emails are on.
 */
package com.ixlelix.android.network.responses

data class ExpenseSummaryFrequencyResponse(
    val weekly_email: Boolean?,
    val monthly_email: Boolean?
)
