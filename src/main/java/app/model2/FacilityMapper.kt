/*
 * Converts a FacilityEntity into a FacilityModel. Scalar fields are copied unchanged, and each of
 * the three list fields is converted element by element: images and addresses through extension
 * functions, and operating periods through FacilityOperatingPeriodMapper.
 */
package app.model2

import com.ixlelix.android.model.FacilityEntity

object FacilityMapper {
    @Suppress("LongMethod")
    fun toFacilityModel(entity: FacilityEntity): FacilityModel = with(entity) {
        // Each element of facilityImages, addresses and operatingPeriods is asserted non-null with
        // !!, so a single null entry throws NullPointerException and no model is returned; list
        // order is kept.
        FacilityModel(
            id = id,
            facilityId = facilityId,
            name = name,
            description = description,
            directions = directions,
            ratings = ratings,
            averageRating = averageRating,
            hasOversizeFee = hasOversizeFee,
            isLicensePlateRequired = isLicensePlateRequired,
            isExtensionAllowed = isExtensionAllowed,
            isCancellationAllowed = isCancellationAllowed,
            isAlwaysOpen = isAlwaysOpen,
            operatingInfo = operatingInfo,
            images = images,
            amenities = amenities,
            restrictions = restrictions,
            facilityImages = entity.facilityImages.map { it!!.toFacilityImageModel() },
            addresses = entity.addresses.map { it!!.toFacilityAddressModel() },
            operatingPeriods = entity.operatingPeriods.map { FacilityOperatingPeriodMapper.toModel(it!!) }
        )
    }
}
