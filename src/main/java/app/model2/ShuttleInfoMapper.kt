/*
 * Builds a ShuttleInfoModel from a ShuttleInfoEntity, copying the contact, timing, type and
 * airport fields directly and converting operating periods with FacilityOperatingPeriodMapper.
 */
package app.model2

import com.ixlelix.android.model.ShuttleInfoEntity

object ShuttleInfoMapper {
    fun toModel(entity: ShuttleInfoEntity): ShuttleInfoModel {
        // The operating periods list keeps its order, and any null element makes !! throw
        // NullPointerException.
        return ShuttleInfoModel(
            contactPhoneNumber = entity.contactPhoneNumber,
            duration = entity.duration,
            fastFrequency = entity.fastFrequency,
            slowFrequency = entity.slowFrequency,
            type = entity.type,
            hoursOfOperationText = entity.hoursOfOperationText,
            airportCode = entity.airportCode,
            operatingPeriods = entity.operatingPeriods.map { FacilityOperatingPeriodMapper.toModel(it!!) }
        )
    }
}
