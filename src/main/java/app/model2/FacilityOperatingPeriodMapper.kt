/*
 * Turns a FacilityOperatingPeriodEntity into a FacilityOperatingPeriodModel, copying the day and
 * time strings as they are and translating the type into the model's enum.
 */
package app.model2

import com.ixlelix.android.model.FacilityOperatingPeriodEntity

object FacilityOperatingPeriodMapper {
    fun toModel(entity: FacilityOperatingPeriodEntity): FacilityOperatingPeriodModel {
        return FacilityOperatingPeriodModel(
            type = FacilityOperatingPeriodModel.OperatingPeriodType.entries.find {
                // Matching compares strings, so "open" gives OPEN, while a string matching no
                // entry falls back to UNKNOWN instead of failing.
                it.type == entity.type.type
            } ?: FacilityOperatingPeriodModel.OperatingPeriodType.UNKNOWN,
            firstDay = entity.firstDay,
            lastDay = entity.lastDay,
            startTime = entity.startTime,
            endTime = entity.endTime,
        )
    }
}
