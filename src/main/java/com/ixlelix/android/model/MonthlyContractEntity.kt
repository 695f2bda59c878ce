/*
 * ObjectBox entity holding a monthly contract's terms. Leaving id at 0 lets ObjectBox assign a new
 * id on the first put.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity

@Entity
data class MonthlyContractEntity(
    var id: Long = 0L,
    val isContractRequired: Boolean,
    val contractPeriod: Int,
    val contractTerminationFee: Int,
    val isCancellationRequired: Boolean,
    val cancellationPeriod: Int
)
