package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import app.booking.util.findFirstRate
import app.booking.util.findRateByRuleGroup
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotification
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotificationType
import kotlinx.coroutines.flow.FlowCollector

// Spot collector for handling flow
internal class SpotCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Spot> {
    /**
     * Each emitted spot is handled in full before the next one is taken, so spots are applied in
     * emission order.
     */
    override suspend fun emit(value: Spot) = collectSpot(value)

    private suspend fun collectSpot(spot: Spot) {
        // Ignore empty hourly rates
        if (spot.hourlyRates.isNullOrEmpty()) return

        // Assign correct, loaded spot
        val previousSpot = viewModel.currentSpot()
        // Carries the commuter-card flag over from the spot already held, because it is copied
        // from there rather than taken from the new spot. It falls back to false when no spot is
        // held yet.
        spot.isCommuterCardEligible = previousSpot?.isCommuterCardEligible ?: false
        viewModel.setSpot(spot)

        // Correct rate ID
        if (viewModel.selectedRuleGroupId() == -1
            || viewModel.currentSpot().findRateByRuleGroup(
                ruleGroupId = viewModel.selectedRuleGroupId()
            ) == null) {
            // Falls back to the first rate's rule group. If the spot has no rate at all, it uses
            // -1, the same "none selected" value tested above.
            val ruleGroup = viewModel.currentSpot().findFirstRate()?.ruleGroupId ?: -1
            viewModel.setRuleGroup(ruleGroup)
        }

        // Order matters here. The quote is loaded and state reset before updating, so the summary
        // below reads the latest quote state, not one from the previous spot.
        viewModel.loadCheckoutQuote()
        viewModel.resetState()
        viewModel.updateQuote()
        viewModel.notifyPriceChanged()
        viewModel.updateSummary(viewModel.quoteState().latest())

        // Report spot collection
        viewModel.trackSpotCollected()

        // Notify the listener when the spot can't be booked
        if (spot.vehicleTypeNotAllowed) {
            // Vehicle restriction is checked before inventory, so a spot failing both only reports
            // the vehicle notification.
            viewModel.listener()?.onNotification(
                CheckoutNotification(
                    CheckoutNotificationType.PURCHASE_FAILED_VEHICLE_NOT_ALLOWED
                )
            )
        } else if (!spot.available) {
            viewModel.listener()?.onNotification(
                CheckoutNotification(
                    CheckoutNotificationType.PURCHASE_FAILED_NO_INVENTORY,
                    spot.unavailableReason
                )
            )
        }

        // Report analytics
        viewModel.analyticsTracker().sendAvailabilityCheck(
            searchText = viewModel.searchText(),
            searchType = viewModel.searchType(),
            searchSubtitle = viewModel.searchSubtitle(),
            screen = EventTracker.ScreenName.CHECKOUT,
            sessionId = SessionTracker.sessionId,
            startDate = viewModel.startCalendar(),
            endDate = viewModel.endCalendar(),
            spot = viewModel.currentSpot(),
            eventId = when (viewModel.searchType()) {
                // An event ID is sent only for event searches. Every other search type reports
                // null.
                SearchType.EVENT -> viewModel.eventDto()?.id
                else -> null
            },
            airportCode = when (viewModel.searchType()) {
                // An airport code is sent only for airport searches.
                SearchType.AIRPORT -> viewModel.destinationDto()?.airport?.iataCode
                else -> null
            },
            city = viewModel.facility()?.physicalCity,
            queryId = viewModel.sourceId(),
            googlePlaceId = viewModel.userSearch()?.googlePlaceId,
            includeSpotImpressions = false,
            price = viewModel.currentSpot()?.hourlyRates?.get(0)?.totalPrice,
            checkoutSource = viewModel.checkoutSource(),
            spotName = viewModel.facility()?.getName(false),
            facilityId = viewModel.facility()?.facilityId
        )
    }
}
