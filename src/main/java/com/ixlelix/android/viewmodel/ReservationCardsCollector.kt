/*
 * Converts each list of reservations into upcoming reservation card items and emits them
 * downstream. Reservations without a facility are dropped. Each remaining one gets a date text,
 * the facility address, a countdown text measured against the moment of emission, and the
 * facility's first image if there is one.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.util.placeImageSource
import com.ixlelix.android.utility.DateUtils2
import kotlinx.coroutines.flow.FlowCollector
import app.model2.ReservationModel
import app.state.DateText
import app.state.UpcomingReservationListItem
import java.util.Date

internal class ReservationCardsCollector(
    private val downstream: FlowCollector<List<UpcomingReservationListItem>>,
    private val viewModel: HomeViewModel,
) : FlowCollector<List<ReservationModel>> {
    override suspend fun emit(reservations: List<ReservationModel>) {
        // Taken once per emission, so every card in the list is measured against the same instant.
        val now = Date(System.currentTimeMillis()).toInstant()
        val models =
            reservations.mapNotNull { res ->
                val facility = res.facility ?: return@mapNotNull null
                val startText =
                    if (DateUtils2.compareDates(res.endTime, res.startTime) != 0) {
                        DateText.DateRangeText(res.startTime, res.endTime, res.timeZone)
                    } else {
                        DateText.FormattedDateRangeText(res.startTime, res.endTime, res.timeZone)
                    }
                val addressText = DateText.PlainText(facility.getFormattedAddress(false))
                val sinceStart = res.startTime.toInstant()
                // A reservation that has not started gets TimeSinceStartText from its start time,
                // and one that started at or before now gets TimeUntilEndText from its end time.
                // For example, with a 10:00 start, 9:30 takes the first branch and exactly 10:00
                // takes the second.
                val dateText =
                    if (sinceStart > now) {
                        DateText.TimeSinceStartText(Date.from(sinceStart), Date.from(now))
                    } else {
                        DateText.TimeUntilEndText(Date.from(res.endTime.toInstant()), Date.from(now))
                    }
                // Only the first facility image is used, sized by the user's Cloudinary quality.
                // The value is null when the facility has no images.
                val imageSource =
                    facility.facilityImages.firstOrNull()?.let { image ->
                        image.placeImageSource(viewModel.userPreferences.cloudinaryQuality)
                    }
                UpcomingReservationListItem(startText, addressText, dateText, imageSource, res.rentalId, res.accessKey)
            }
        downstream.emit(models)
    }
}
