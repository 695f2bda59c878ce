/*
 * Converts a ReservationModel into a HelpReservationListItem for display. Start and end times are
 * formatted in the reservation's own time zone. The address text and the facility entry both come
 * from the optional facility, and only that facility's first image is kept.
 */
@file:JvmName("HelpReservationListItemKt")

package com.ixlelix.android.model

import app.model2.ReservationModel
import com.ixlelix.android.util.placeImageSource
import com.ixlelix.android.utility.DateFormatter

/**
 * cloudinaryQuality is only passed on to placeImageSource when the facility has an image.
 */
fun ReservationModel.toHelpReservationListItem(cloudinaryQuality: Int): HelpReservationListItem {
    // One formatter in the reservation's timeZone serves both dates, so start and end always show
    // in the same zone.
    val dateFormatter = DateFormatter.getFormatInZone(DateFormatter.DATE_DATE_MONTH_DAY_AT_TIME, timeZone)
    val facilityItem =
        facility?.let {
            // Only the first facility image is used; image stays null when there are no images.
            ReservationListItem.FacilityItem(
                facilityId = it.facilityId,
                image = it.facilityImages.firstOrNull()?.let { image ->
                    image.placeImageSource(
                        cloudinaryQuality = cloudinaryQuality,
                    )
                },
                physicalLatitude = it.latitude,
                physicalLongitude = it.longitude,
            )
        }

    // With no facility, the address text wraps an empty string and facility stays null, but both
    // dates are still formatted.
    return HelpReservationListItem(
        rentalId = rentalId,
        addressText = Text.Address(address = facility?.getFormattedAddress(alwaysUseNewlineSeparator = false).orEmpty()),
        startDateText = Text.StartDate(
            starts = dateFormatter.format(startTime),
        ),
        endDateText = Text.EndDate(
            ends = dateFormatter.format(endTime),
        ),
        facility = facilityItem,
    )
}
