/*
 * Copies the five contract fields of a MonthlyContractEntity one to one into a MonthlyContract,
 * applying no conversion, defaults or validation along the way.
 */
package app.model2

import com.ixlelix.android.model.MonthlyContractEntity

object MonthlyContractMapper {
    fun toModel(entity: MonthlyContractEntity): MonthlyContract {
        return MonthlyContract(
            isContractRequired = entity.isContractRequired,
            contractPeriod = entity.contractPeriod,
            contractTerminationFee = entity.contractTerminationFee,
            isCancellationRequired = entity.isCancellationRequired,
            cancellationPeriod = entity.cancellationPeriod,
        )
    }
}
