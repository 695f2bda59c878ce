/*
 * Applies fetched parking spots to the checkout view model. emit handles an initial load: it
 * fetches operator info for the spot's facility and initializes the view model with it.
 * collectSpot re-applies a reloaded spot: it keeps commuter eligibility, repairs the selected
 * rate, refreshes dependent state, warns the listener when the spot cannot be booked, and reports
 * an availability check. Both paths write to the same shared view model.
 */
package com.ixlelix.android.viewmodel

import app.booking.util.findFirstRate
import app.booking.util.findRateByRuleGroup
import app.analytics.EventTracker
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
     * Spots whose facility is null are ignored by this path.
     */
    override suspend fun emit(value: Spot) {
        handleSpot(viewModel, value)
    }

    /**
     * Re-applies a spot fetched again for the checkout already shown (loadRates). Each spot is
     * handled in full before the next one is taken, so spots are applied in emission order.
     */
    internal suspend fun collectSpot(spot: Spot) {
        // Ignore empty hourly rates
        if (spot.hourlyRates.isNullOrEmpty()) return

        // Assign correct, loaded spot
        val previousSpot = viewModel.selectedSpot()
        // Commuter eligibility comes from the spot being replaced, because the reloaded spot does
        // not keep it. With no previous spot, it becomes false.
        spot.isCommuterCardEligible = previousSpot?.isCommuterCardEligible ?: false
        viewModel.spot = spot

        // Correct rate ID
        if (viewModel.selectedRateId() == -1
            || findRateByRuleGroup(
                viewModel.selectedSpot(),
                ruleGroup = viewModel.selectedRateId()
            ) == null) {
            // Runs when no rate is selected (-1) or the selected rule group is missing from the
            // new spot. Example: rule group 42 was selected, but the new spot's first rate has
            // group 7, so 7 is selected. If the spot has no rate, -1 is kept.
            val ruleGroup = viewModel.selectedSpot().findFirstRate()?.ruleGroupId ?: -1
            viewModel.selectRate(ruleGroup)
        }

        // These refreshes come after the spot and rate are assigned, so each one reads the new
        // selection. The payment state is reapplied from the current state's method.
        viewModel.updateCartState()
        viewModel.updateRuleGroupSelection()
        viewModel.updateFacilityDetails()
        viewModel.notifyStateChanged()
        viewModel.updatePaymentState(viewModel.currentState().paymentMethod)

        // Report spot collection
        viewModel.logCheckoutEvent()

        // Notify the listener when the spot can't be booked
        if (spot.vehicleTypeNotAllowed) {
            // A disallowed vehicle takes precedence, so at most one booking-failure notification
            // is sent per spot. Unavailability also passes its reason.
            viewModel.getCheckoutListener()?.onEvent(
                CheckoutNotification(
                    CheckoutNotificationType.PURCHASE_FAILED_VEHICLE_NOT_ALLOWED
                )
            )
        } else if (!spot.available) {
            viewModel.getCheckoutListener()?.onEvent(
                CheckoutNotification(
                    CheckoutNotificationType.PURCHASE_FAILED_NO_INVENTORY,
                    spot.unavailableReason
                )
            )
        }

        // Report analytics
        viewModel.ixleLixAnalytics.trackAvailabilityCheck(
            viewModel.searchId,
            viewModel.searchType,
            viewModel.eventName,
            EventTracker.ScreenName.CHECKOUT,
            SessionTracker.sessionId,
            viewModel.spotStartDate,
            viewModel.spotEndDate,
            viewModel.selectedSpot(),
            when (viewModel.searchType) {
                // The event ID is sent only for event searches, and the IATA code only for airport
                // searches. Both are null otherwise.
                SearchType.EVENT -> viewModel.event?.id
                else -> null
            },
            when (viewModel.searchType) {
                SearchType.AIRPORT -> viewModel.destination?.airport?.iataCode
                else -> null
            },
            viewModel.facility?.physicalCity,
            viewModel.eventId,
            viewModel.userSearch?.googlePlaceId,
            false,
            viewModel.selectedSpot()?.hourlyRates?.get(0)?.totalPrice,
            viewModel.analyticsEvent.label,
            viewModel.facility?.getName(false),
            viewModel.facility?.facilityId
        )
    }
}

/**
 * Operator info is fetched before initialize, because initialize needs it. operatorInfoReady is
 * set only after initialization finishes.
 */
private suspend fun handleSpot(viewModel: CheckoutViewModel, spot: Spot) {
    spot.facility?.let { facility ->
        viewModel.apply {
            val operatorInfo = fetchOperatorInfo(facility.facilityId)
            initialize(facility, spot, operatorInfo)
            operatorInfoReady.value = true
            updateFacilityDetails()
        }
    }
}
