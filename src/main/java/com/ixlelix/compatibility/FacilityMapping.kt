/*
 * Builds a FacilityEntity from common facility attributes and generates two restriction lines: an
 * in/out warning from the amenities and a height line from the clearance. After construction it
 * copies images, addresses and operating periods into the entity's own collections.
 */
package com.ixlelix.compatibility

import app.mapper.toFacilityAddressEntity
import app.mapper.toFacilityOperatingPeriodEntity
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.FacilityImageEntity
import com.ixlelix.android.network.responses.AmenityResponse
import com.ixlelix.android.network.responses.AmenityTypeResponse
import com.ixlelix.android.network.responses.CommonFacilityAttributesResponse
import com.ixlelix.android.network.responses.FacilityFeeResponse

fun CommonFacilityAttributesResponse.toFacilityEntity(
    amenities: List<AmenityResponse>?
): FacilityEntity {
    // This local copy shadows the property, so the response's list is never modified.
    val restrictions = restrictions.toMutableList()
    // Null amenities add no warning (null == true is false), but an empty list does, since none()
    // is true for it.
    if (amenities?.none { it.type == AmenityTypeResponse.IN_OUT } == true) {
        restrictions.add(
            0,
            "This facility does NOT allow in/out privileges. You CANNOT" + " enter and exit more than once."
        )
    }
    // Replaces any existing height line with one built from the clearance: 80 inches gives 6' 8".
    // Because it is inserted at index 0 after the in/out warning, it ends up first.
    clearanceInches?.toInt()?.let { clearanceIn ->
        restrictions.removeIf {
            it.isHeightRestriction()
        }
        restrictions.add(0, "Height Restriction: ${clearanceIn / 12}' ${clearanceIn % 12}\"")
    }
    return FacilityEntity(
        facilityId = id.toLong(),
        name = title,
        description = description,
        directions = navigationTip,
        ratings = rating.count,
        averageRating = rating.averageRating ?: 0.0,
        hasOversizeFee = supportedFeeTypes.contains(FacilityFeeResponse.OVERSIZE_FEE),
        isLicensePlateRequired = requirements.licensePlate,
        isExtensionAllowed =
        reservationExtensionAllowed ?: true,
        isCancellationAllowed = cancellation.allowed_by_customer
            || cancellation.allowed_by_ixlelix_customer_service,
        isAlwaysOpen = hoursOfOperation.alwaysOpen,
        operatingInfo = hoursOfOperation.text,
        images = images.map { it.url },
        amenities = amenities?.map { it.displayName } ?: emptyList(),
        restrictions = restrictions
    ).apply {
        // These collections are filled in apply, after the constructor has run.
        facilityImages.addAll(this@toFacilityEntity.images.map { FacilityImageEntity(imageId = it.id, url = it.url) })
        addresses.addAll(this@toFacilityEntity.addresses.map { it.toFacilityAddressEntity() })
        operatingPeriods.addAll(
            this@toFacilityEntity.hoursOfOperation.periods.map { it.toFacilityOperatingPeriodEntity() })
    }
}

/**
 * A case-insensitive prefix match against the label generated above, so matching lines from the
 * response are removed too.
 */
private fun String.isHeightRestriction(): Boolean {
    return startsWith("Height Restriction:", ignoreCase = true)
}
