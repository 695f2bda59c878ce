/*
 * Carries contract and cancellation flags with their period and fee values.
 */
package app.model2

data class MonthlyContract(
    val isContractRequired: Boolean,
    val contractPeriod: Int,
    val contractTerminationFee: Int,
    val isCancellationRequired: Boolean,
    val cancellationPeriod: Int,
)
