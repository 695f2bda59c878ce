/*
 * Turns reservation summaries into list-item states and routes a selected reservation to a parking
 * pass or a navigation event. A clear-selection action collects the summary use case's flow in
 * viewModelScope. It maps each reservation that has a facility through buildReservationState and
 * sends a loaded state, or a loading state when no items remain. A selection action looks up the
 * reservation by id and picks an event based on whether it starts in the future and whether it was
 * selected from help.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import usecase.GetReservationUseCase
import usecase.ReservationSummaryUseCase
import app.actions.ReservationSelectionAction
import app.checkout.event.LaunchParkingPass
import events.ReservationNavigationEvent
import app.model2.ReservationModel
import app.state.DisplayText
import app.state.ReservationListItem
import app.state.ReservationListState
import com.ixlelix.android.util.placeImageSource
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateUtils2
import app.booking.util.isFuture
import app.booking.util.logThrowable
import mvi.Action2 as MviAction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

class ReservationsViewModel @Inject constructor(
    private val userPreferences: AppPreferences,
    private val getReservationsForHelpUseCase: ReservationSummaryUseCase,
    private val getReservationUseCase: GetReservationUseCase,
) : BaseMviViewModel() {
    private fun loadReservations() {
        viewModelScope.launch {
            // Each emission replaces the whole list. An error from the flow is logged, and
            // collection then ends without sending a state.
            getReservationsForHelpUseCase()
                .catch { throwable -> throwable.logThrowable() }
                .collect { reservations ->
                    // Reservations without a facility are skipped
                    val reservationList = reservations.mapNotNull { reservation ->
                        reservation.takeUnless { it.facility == null }?.let { buildReservationState(it) }
                    }
                    if (reservationList.isNotEmpty()) {
                        sendState(ReservationListState.ReservationListLoadedState(reservationList))
                    } else {
                        // An empty result sends the loading state rather than an empty list, and
                        // this includes a result where every reservation lacked a facility.
                        sendState(ReservationListState.Loading)
                    }
                }
        }
    }

    private fun handleReservationSelected(action: ReservationSelectionAction.ReservationSelectedAction) {
        val reservation = getReservationUseCase(action.reservationId)
        val startsInFuture = reservation?.startTime.isFuture()
        // Only a future start selected from help opens the parking pass. Every other case
        // navigates, and starts help only when the start is not in the future.
        if (startsInFuture && action.fromHelp) {
            sendEvent(LaunchParkingPass(action.reservationId))
        } else {
            sendEvent(
                ReservationNavigationEvent(
                    finishForResult = false,
                    startHelp = !startsInFuture,
                    cancellationSelected = true,
                ),
            )
        }
    }

    /**
     * Builds the [ReservationListItem] from the given reservation
     *
     * @param reservation The reservation to map
     *
     * @return ReservationListItem
     */
    private fun buildReservationState(reservation: ReservationModel): ReservationListItem {
        // The non-null assertion relies on loadReservations dropping reservations without a
        // facility before calling this method.
        val facility = reservation.facility!!
        val now = Date(System.currentTimeMillis()).toInstant()
        // A non-zero result from comparing end and start picks the plain date range text; a zero
        // result picks the formatted range text.
        val dateText = if (DateUtils2.compareDates(reservation.endTime, reservation.startTime) != 0) {
            DisplayText.DateRangeText(
                startDate = reservation.startTime,
                endDate = reservation.endTime,
                timeZone = reservation.timeZone,
            )
        } else {
            DisplayText.FormattedDateRangeText(
                startDate = reservation.startTime,
                endDate = reservation.endTime,
                timeZone = reservation.timeZone,
            )
        }

        val startTime = reservation.startTime.toInstant()
        // True when the start is after now, meaning the reservation has not begun yet. The same
        // value is passed on as isUpcoming.
        val startedState = startTime > now

        // When the flag is true the text counts the time until the start; otherwise the time since
        // the end.
        val durationText = if (startedState) {
            // Example: a start at 15:00 with now at 12:00 gives a time-until text built from 15:00
            // and 12:00.
            DisplayText.TimeUntilText(Date.from(startTime), Date.from(now))
        } else {
            // Example: an end at 10:00 with now at 12:00 gives a time-since text built from 10:00
            // and 12:00.
            DisplayText.TimeSinceText(Date.from(reservation.endTime.toInstant()), Date.from(now))
        }

        // The address is formatted with false. The image comes from the first facility image only,
        // and is null when the facility has no images.
        return ReservationListItem(
            dateText = dateText,
            addressText = DisplayText.PlainText(facility.getFormattedAddress(false)),
            tagText = durationText,
            image = facility.facilityImages.firstOrNull()?.let {
                it.placeImageSource(
                    cloudinaryQuality = userPreferences.cloudinaryQuality,
                )
            },
            rentalId = reservation.rentalId,
            accessKey = reservation.accessKey,
            isUpcoming = startedState,
        )
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is ReservationSelectionAction.ClearSelectionAction -> loadReservations()
            is ReservationSelectionAction.ReservationSelectedAction -> handleReservationSelected(action)
        }
    }
}
