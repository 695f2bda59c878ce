/*
 * Describes a monthly contract: whether one is required, its length in months, its termination fee
 * and its cancellation notice rules.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.model.search.common.Currency

data class MonthlyContractDetails (
    val required: Boolean,
    val durationMonths: Int,
    val terminationFee: Currency,
    val cancellationRequirements: MonthlyCancellationRequirements
)
