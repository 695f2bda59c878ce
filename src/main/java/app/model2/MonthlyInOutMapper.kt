/*
 * Builds a MonthlyInOutModel from a MonthlyInOutEntity, copying the fee and limit fields directly
 * and translating the in/out permission into the model's enum.
 */
package app.model2

import com.ixlelix.android.model.MonthlyInOutEntity

object MonthlyInOutMapper {
    fun toModel(entity: MonthlyInOutEntity): MonthlyInOutModel {
        return MonthlyInOutModel(
            inOutAllowed = MonthlyInOutModel.InOutAllowed.entries.find {
                // Compared by string value, so "yes_fee" maps to YES_FEE and any unlisted value
                // maps to UNKNOWN.
                it.value == entity.inOutAllowed.value
            } ?: MonthlyInOutModel.InOutAllowed.UNKNOWN,
            inOutFee = entity.inOutFee,
            inOutLimitType = entity.inOutLimitType,
            inOutLimit = entity.inOutLimit
        )
    }
}
