/*
 * Holds two nullable flags, weekly_email and monthly_email, so either may be absent.
 */
package com.ixlelix.android.model

data class ExpenseSummaryFrequencyResponse(
    val weekly_email: Boolean?,
    val monthly_email: Boolean?
)
