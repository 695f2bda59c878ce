/*
 * Runs a spot details screen that is reached with a sign code or a facility ID. Actions arriving
 * in interpret load a facility, search its spots over a time window and turn each result into a
 * new screen state or a navigation event. A load first resets the state through stateSubject and
 * may resolve a sign code to a facility. loadAvailability then searches from the current time to a
 * three-hour end, and AvailabilityCollector writes the spot, price and dates through applySpot.
 * Picking a new end date updates the state first, then searches again with DateChangeCollector,
 * and every update after the reset starts from latestState.
 */
package com.ixlelix.android.viewmodel

import app.actions.FacilityDetailsAction.LoadFacilityDetailsFromFacilityIdAction
import app.actions.FacilityDetailsAction.LoadFacilityDetailsFromSignCodeAction
import app.actions.FacilityDetailsAction.OnCheckoutSelected
import app.actions.FacilityDetailsAction.OnEndDateSelected
import app.actions.FacilityDetailsAction.SelectTimePickerAction
import app.actions.FacilityDetailsAction.ShowSpotImagesAction
import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import app.booking.util.findFirstRate
import app.booking.util.floorToHalfHour
import app.booking.util.totalPrice
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.repository.FacilitySearchRepository
import app.checkout.event.NavigationEvent
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mvi.Action2 as Action
import app.quote.model.getCurrencyType
import app.quote.model.toSpotModel
import app.state.Scan2PaySpotDetailsState as ScanPaySpotDetailsState
import app.state.Scan2PaySpotDetailsState.SpotTimeText
import javax.inject.Inject

/**
 * Gets spots from repository, formats their total price with priceFormatter and reports sign info
 * through ixleLixAnalytics; all screen output goes through sendState and sendEvent.
 */
class SpotViewModel @Inject constructor(
    private val repository: FacilitySearchRepository,
    private val priceFormatter: CurrencyFormatter,
    private val ixleLixAnalytics: EventTracker,
) : BaseMviViewModel() {

    companion object {
        // Hours added to the start time to get the end of the availability window.
        private const val NUM_HOURS = 3
    }

    /**
     * Whether the scan2pay sign info has already been tracked, so that it is only tracked once.
     */
    private var hasSignedIn = false

    /**
     * Used to push a default ScanPaySpotDetailsState before each load, dropping the previous spot,
     * dates and sign info.
     */
    private val stateSubject get() = stateRelay

    /** The state last sent, as this screen's state. */
    private val latestState get() = states.blockingLatest().first() as ScanPaySpotDetailsState

    /**
     * Applies each spot from the first search together with the window it was searched for, so
     * both dates replace the state's dates; an unavailable spot is still shown before
     * SpotUnavailable is sent.
     */
    private inner class AvailabilityCollector(
        private val start: Calendar,
        private val end: Calendar,
    ) : FlowCollector<Spot> {
        override suspend fun emit(value: Spot) = handleSpot(value)

        suspend fun handleSpot(spot: Spot) {
            applySpot(spot, start, end)
            if (!spot.available) {
                sendEvent(NavigationEvent.SpotUnavailable)
            }
        }
    }

    /**
     * Used after the end date changes, when the dates are already in the state; here
     * SpotUnavailable is sent before the spot is applied, the reverse of AvailabilityCollector's
     * order.
     */
    private inner class DateChangeCollector : FlowCollector<Spot> {
        override suspend fun emit(value: Spot) = handleSpot(value)

        suspend fun handleSpot(spot: Spot) {
            if (!spot.available) {
                sendEvent(NavigationEvent.SpotUnavailable)
            }
            // The state already holds the start and end date, so only the spot is applied.
            applySpot(spot)
        }
    }

    /**
     * Builds the new state from latestState in up to three copies: first the spot fields, price
     * and IDs, then the start date if given, then the end date and its texts if given. With both
     * dates null, rawStartDate and rawEndDate stay as they are and durationText is computed from
     * them.
     */
    private fun applySpot(spot: Spot, start: Calendar? = null, end: Calendar? = null) {
        val currentState = latestState

        // spotId falls back to -1 when the spot has no facility, and the search in
        // OnEndDateSelected passes that value on; rateId comes from the first hourly rate, while
        // the price uses findFirstRate.
        val newState = currentState.copy(
            spot = spot,
            images = spot.facility?.images ?: listOf<String>(),
            facilityTitleText = spot.spotTitle,
            priceText = formatPrice(spot),
            durationText = SpotTimeText.DurationText(
                startDate = currentState.rawStartDate,
                endDate = currentState.rawEndDate,
            ),
            spotId = spot.facility?.facilityId ?: -1,
            rateId = spot.hourlyRates.firstOrNull()?.ruleGroupId,
        )

        // Only the dates that were passed in replace the ones in the state.
        val newStateWithStartTime = start?.let { startDate ->
            newState.copy(
                rawStartDate = startDate,
            )
        } ?: newState
        // With an end given, durationText is rebuilt from the possibly new start and this end,
        // replacing the one made from the old state dates above.
        val newStateWithEndTime = end?.let { endDate ->
            newStateWithStartTime.copy(
                durationText = SpotTimeText.DurationText(
                    startDate = newStateWithStartTime.rawStartDate,
                    endDate = endDate,
                ),
                endDateTime = SpotTimeText.EndDateTimeText(
                    endDateTime = endDate,
                ),
                endTime = SpotTimeText.EndDateRangeText(
                    startCalendar = newStateWithStartTime.rawStartDate,
                    endCalendar = endDate,
                ),
                rawEndDate = endDate,
            )
        } ?: newStateWithStartTime
        // Only the final copy is sent, so each spot yields a single state.
        sendState(newStateWithEndTime)
    }

    /**
     * The amount is spot.totalPrice called with false and the rule group of findFirstRate (null
     * when that finds no rate), read as pennies, in the currency taken from the spot's model.
     */
    private fun formatPrice(spot: Spot): String = priceFormatter.formatAmount(
        priceInPennies = spot.totalPrice(false, spot.findFirstRate()?.ruleGroupId),
        currencyType = spot.toSpotModel().getCurrencyType(),
    )

    private fun loadAvailability(
        facilityId: Long,
        currentTime: Calendar,
        signInfo: SignInfo? = null,
    ) {
        viewModelScope.launch {
            val start = currentTime.clone() as Calendar
            val end = currentTime.clone() as Calendar
            // Calendar.add changes the object in place, so both dates are clones and the caller's
            // currentTime stays unchanged. For example, a currentTime of 14:10 gives a start of
            // 14:10 and 17:10 before floorToHalfHour.
            end.add(Calendar.HOUR_OF_DAY, NUM_HOURS)
            val roundedEnd = end.floorToHalfHour()
            // catch handles only errors from the search flow, not from the collector; on such an
            // error no state is sent, only SpotUnavailable.
            repository.searchSpots(facilityId, start, roundedEnd)
                .catch {
                    // Any error means the spot isn't available.
                    sendEvent(NavigationEvent.SpotUnavailable)
                }
                .collect(AvailabilityCollector(start, roundedEnd))
        }
    }

    /**
     * Each action rebuilds the state, sends a navigation event, or both; loads run in
     * viewModelScope, so they are cancelled with the view model.
     */
    override fun interpret(action: Action) {
        when (action) {
            is LoadFacilityDetailsFromSignCodeAction -> {
                // The reset is sent before the coroutine starts, so the sign info and spot below
                // are copied onto a default state.
                stateSubject.onNext(ScanPaySpotDetailsState())
                viewModelScope.launch {
                    // First transform the sign code into a facility.
                    val facility = repository
                        .getScan2PayFacility(action.signCode)
                        .first()

                    val signInfo = SignInfo(
                        code = action.signCode,
                        title = facility.title,
                    )

                    latestState
                        .copy(signInfo = signInfo)
                        .also(::sendState)

                    // The flag is shared by all three load paths, so only the first load that gets
                    // here is tracked, whether or not it has sign info.
                    if (!hasSignedIn) {
                        ixleLixAnalytics.trackScan2PaySignInfo(signInfo)
                        hasSignedIn = true
                    }

                    // Then use the facility to get a spot.
                    val facilityId = facility.facilityId
                    // A facility without an ID stops here with FacilityUnavailable, and the sign
                    // info already sent stays in the state.
                    if (facilityId == null) {
                        sendEvent(NavigationEvent.FacilityUnavailable)
                        return@launch
                    }

                    // signInfo is not passed, so loadAvailability gets its null default.
                    loadAvailability(facilityId, action.currentTime)
                }
            }

            is LoadFacilityDetailsFromFacilityIdAction -> {
                // With a sign code, this path repeats the sign-code load and ignores
                // action.facilityId, using the ID of the resolved facility instead.
                if (action.signCode != null) {
                    stateSubject.onNext(ScanPaySpotDetailsState())
                    viewModelScope.launch {
                        // First transform the sign code into a facility.
                        val facility = repository
                            .getScan2PayFacility(action.signCode)
                            .first()

                        val signInfo = SignInfo(
                            code = action.signCode,
                            title = facility.title,
                        )

                        latestState
                            .copy(signInfo = signInfo)
                            .also(::sendState)

                        if (!hasSignedIn) {
                            ixleLixAnalytics.trackScan2PaySignInfo(signInfo)
                            hasSignedIn = true
                        }

                        // Then use the facility to get a spot.
                        val facilityId = facility.facilityId
                        if (facilityId == null) {
                            sendEvent(NavigationEvent.FacilityUnavailable)
                            return@launch
                        }

                        loadAvailability(facilityId, action.currentTime)
                    }
                } else {
                    stateSubject.onNext(ScanPaySpotDetailsState())
                    // Without a sign code only the facility ID is used.
                    if (!hasSignedIn) {
                        // Tracked with null, so the one-time report still happens when there is no
                        // sign.
                        ixleLixAnalytics.trackScan2PaySignInfo(signInfo = null)
                        hasSignedIn = true
                    }
                    loadAvailability(
                        facilityId = action.facilityId,
                        currentTime = action.currentTime,
                    )
                }
            }

            is ShowSpotImagesAction -> sendEvent(
                event = NavigationEvent.ShowSpotImages(imageId = action.imageId),
            )

            is SelectTimePickerAction -> {
                // The picker opens with the current raw start and end dates.
                val currentState = latestState
                sendEvent(
                    event = NavigationEvent.ShowTimePicker(
                        startDate = currentState.rawStartDate,
                        endDate = currentState.rawEndDate,
                    ),
                )
            }

            is OnEndDateSelected -> {
                val currentState = latestState
                val newEndDate = action.endDate
                // The end texts and rawEndDate are sent at once, while durationText and the price
                // wait for the new search.
                sendState(
                    currentState.copy(
                        endDateTime = SpotTimeText.EndDateTimeText(newEndDate),
                        endTime = SpotTimeText.EndDateRangeText(
                            startCalendar = currentState.rawStartDate,
                            endCalendar = newEndDate,
                        ),
                        rawEndDate = newEndDate,
                    ),
                )
                // Update the prices given the new end date
                viewModelScope.launch {
                    // Read inside the coroutine after the sendState above, so the search pairs the
                    // new end date with the existing start and spotId.
                    val state = latestState
                    repository.searchSpots(
                        facilityId = state.spotId,
                        startDate = state.rawStartDate,
                        endDate = state.rawEndDate,
                    ).catch {
                        // Any error means the spot isn't available.
                        sendEvent(NavigationEvent.SpotUnavailable)
                    }.collect(DateChangeCollector())
                }
            }

            is OnCheckoutSelected -> {
                // The whole current state goes to checkout, including spot, rateId, sign info and
                // dates.
                val currentState = latestState
                sendEvent(
                    event = NavigationEvent.NavigateToCheckout(
                        currentState = currentState,
                    ),
                )
            }
        }
    }
}
