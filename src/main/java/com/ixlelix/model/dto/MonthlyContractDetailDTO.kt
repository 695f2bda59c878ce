package com.ixlelix.model.dto

/**
 * Monthly contract detail dto.
 *
 * @property contractRequired (not-nullable) Whether or not contract is required.
 * @property contractPeriod (not-nullable) The contract period for monthly.
 * @property contractTerminationFee (not-nullable) The contract termination fee for monthly.
 * @property cancellationRequired (not-nullable) Whether or not cancellation is required.
 * @property cancellationPeriod (not-nullable) The cancellation period.
 *
 */
data class MonthlyContractDetailDTO(
    val contractRequired: Boolean,
    val contractPeriod: Int,
    val contractTerminationFee: Int,
    val cancellationRequired: Boolean,
    val cancellationPeriod: Int,
)
