/*
 * Groups a monthly contract's required flag, duration in months, termination fee and cancellation
 * rules.
 */
package com.ixlelix.android.network.responses

data class MonthlyContractDetails(
    val required: Boolean,
    val durationMonths: Int,
    val terminationFee: CurrencyResponse,
    val cancellationRequirements: MonthlyCancellationRequirements
)
