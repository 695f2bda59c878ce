/*
 * Turns user actions on a parking spot details screen into a series of UI states, which go out
 * through emitTo(stateSubject()) or emitEvent. Dates, search type, the spot and the selected
 * vehicle are read from a shared SearchViewModel, so setSearchViewModel must run before interpret.
 * Spot loads go through fetchSpotDetails. It picks an airport, event or facility flow, adds
 * loading and error states, and stores each spot that has a selected rate back into the shared
 * model. addRateDetails and updateRateCallouts then split one spot and rate into many small
 * section states. The latest emitted CancellationState is kept so a later cancellation click can
 * open its restriction list.
 */
package com.ixlelix.android.ui.search

import Tc.a_2

import analytics.SpotHeroAnalytics

import androidx.lifecycle.viewModelScope

import cancellation.CancellationText

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.Destination
import com.ixlelix.android.datamodel.MultidayDiscountSorter
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RefundType
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.TransportationType
import com.ixlelix.android.datamodel.getMultiDayDiscount
import com.ixlelix.android.datamodel.getPriceCurrency
import com.ixlelix.android.datamodel.hasOnsiteOversizeFee
import com.ixlelix.android.ui.CancellationRestrictionDialog
import com.ixlelix.model.request.RatesRequestOptionsBuilder

import extensions.dayCount
import extensions.endsAt
import extensions.hidesExtensionCallouts
import extensions.isInOut
import extensions.logError
import extensions.priceBreakdownFeeFor
import extensions.priceForRuleGroup
import extensions.refundType
import extensions.selectedRate
import extensions.startsAt
import extensions.toCalendar
import extensions.totalPriceItem

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import mvi.StateViewModel
import mvi.ViewAction

import repository.CreditCardRepository
import repository.FacilityRepository
import repository.SearchRepository
import repository.UserRepository
import repository.VehicleRepository

import resources.StringIds

import scarcity.shouldShowScarcity

import shared.SearchViewModel

import spotflow.airportSpotFlow
import spotflow.eventSpotFlow
import spotflow.facilitySpotFlow

import timber.log.Timber

import util.AnalyticsSession
import util.DateFormatter
import util.PriceFormatter

/**
 * Every dependency comes in through the constructor; the search context comes later, through
 * setSearchViewModel.
 */
class SpotDetailsViewModel(
    private val ixleLixAnalytics: SpotHeroAnalytics,
    private val priceFormatter: PriceFormatter,
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val userRepository: UserRepository,
    private val facilityRepository: FacilityRepository,
    private val vehicleRepository: VehicleRepository
) : StateViewModel() {
    // Keeps the latest cancellation state so a later click can show its restrictions
    private val cancellationSubject = a_2.Z<CancellationState>().also { cancellationSubject ->
        observeStates()
            .x { state -> state is CancellationState }
            .D { state -> state as CancellationState }
            .d(cancellationSubject)
    }
    /**
     * Reading this before setSearchViewModel has run throws, because it is lateinit.
     */
    private lateinit var sharedViewModel: SearchViewModel
    /**
     * Stays null until setSearchViewModel sets it; the initial load does nothing while either date
     * is null.
     */
    private var searchStartDate: Calendar? = null
    /**
     * Also replaced on each DATE_CHANGED result, and read with !! in updateRateCallouts for the
     * auto-extension check.
     */
    private var searchEndDate: Calendar? = null
    /**
     * Set only on the event-search path of the initial load, and then read by eventSpotFlow and
     * trackSpotView.
     */
    private var destination: Destination? = null
    /**
     * Null until a RateSelectedAction matches a rate; it is passed as-is to checkoutBundle.
     */
    private var selectedRuleGroupId: Int? = null

    /**
     * Copies the search window from the shared model; if the model has no explicit dates, the
     * power booking time is used instead.
     */
    fun setSearchViewModel(searchViewModel: SearchViewModel) {
        sharedViewModel = searchViewModel
        searchEndDate = searchViewModel.searchEndDate ?: searchViewModel.powerBookingTime()?.endTime
        searchStartDate = searchViewModel.searchStartDate ?: searchViewModel.powerBookingTime()?.startTime
    }

    @OptIn(FlowPreview::class)
    override fun interpret(action: ViewAction) {
        when (action) {
            is LoadInitialDetailsAction -> {
                // The local copy is a snapshot; the event check below reads the property itself,
                // which is the same object.
                val sharedViewModel = sharedViewModel
                val startDate = searchStartDate
                val endDate = searchEndDate
                // If either date is missing, no load is launched, but the spot-time check below
                // still runs.
                if (startDate != null && endDate != null) {
                    viewModelScope.launch {
                        // Event searches load the destination first and fetch the spot for it
                        val spotFlow = if (this@SpotDetailsViewModel.sharedViewModel.searchType == SearchType.EVENT) {
                            // If there is no destination id, spotFlow is null and the collect
                            // below is skipped, so nothing loads.
                            sharedViewModel.destinationId()?.let { destinationId ->
                                facilityRepository.getDestination(destinationId).flatMapMerge { destination ->
                                    this@SpotDetailsViewModel.destination = destination
                                    fetchSpotDetails(SearchAction.SEARCH, startDate, endDate)
                                }
                            }
                        } else {
                            fetchSpotDetails(SearchAction.SEARCH, startDate, endDate)
                        }
                        // Only spots with a selected rate are tracked and rendered; spots without
                        // one are still stored or flagged by fetchSpotDetails.
                        spotFlow?.collect { spot ->
                            spot.selectedRate()?.let { rate ->
                                ixleLixAnalytics.trackSpotLoaded(
                                    spot,
                                    sharedViewModel.searchType,
                                    action.searchAction,
                                    shouldShowScarcity(spot.numberOfSpotsLeft, 5)
                                )
                                addRateDetails(rate, spot)
                            }
                        }
                    }
                }
                // Only logs; it does not stop the load above.
                if (sharedViewModel.spotStartDate == null || sharedViewModel.spotEndDate == null) {
                    Timber.d("Spot times null in SpotDetails")
                }
            }
            is ShowSpotImagesAction -> {
                SpotImagesState(action.selectedImage).emitTo(stateSubject())
            }
            is EditTimeAction -> {
                // Expects both spot dates to be set; a null here throws NullPointerException.
                EditTimeState(
                    sharedViewModel.spotStartDate!!, sharedViewModel.spotEndDate!!, action.isStartTime
                ).emitTo(stateSubject())
            }
            is UpdateDetailsAction -> {
                viewModelScope.launch {
                    // Reloads for the new window with DATE_CHANGED, which also makes eventSpotFlow
                    // receive the dates instead of null.
                    fetchSpotDetails(SearchAction.DATE_CHANGED, action.startDate, action.endDate)
                        .collect { spot ->
                            spot.selectedRate()?.let { rate ->
                                searchEndDate = action.endDate
                                updateRateCallouts(rate, spot)
                                val priceString = priceFormatter.formatRatePrice(rate)
                                val startTime = DateFormatter.formatDateTime(
                                    rate.startsAt().toCalendar().apply {
                                        // Times are shown in the spot's time zone, or in the
                                        // device default when the spot has none.
                                        timeZone = sharedViewModel.spot?.timeZone ?: TimeZone.getDefault()
                                    }
                                )
                                val endTime = DateFormatter.formatDateTime(
                                    rate.endsAt().toCalendar().apply {
                                        timeZone = sharedViewModel.spot?.timeZone ?: TimeZone.getDefault()
                                    }
                                )
                                UpdatedDetailsState(priceString, startTime, endTime).emitTo(stateSubject())
                            }
                            // Runs for every emitted spot, even one without a selected rate.
                            trackSpotView(spot, action.startDate, action.endDate)
                        }
                }
            }
            is ShowRateInfoAction -> {
                val spot = sharedViewModel.spot
                // If the spot has no price breakdown for this rule group, no RateInfoState is
                // emitted.
                spot.priceBreakdownFeeFor(sharedViewModel.isMonthlySearch(), action.ruleGroupId)?.let { fee ->
                    val selectedVehicle = sharedViewModel.selectedVehicleId()?.let {
                        // A vehicle id with no stored vehicle falls back to the default vehicle,
                        // as does having no id at all.
                        vehicleRepository.getVehicle(it.toLong())
                            ?: vehicleRepository.getDefaultVehicle()
                    } ?: vehicleRepository.getDefaultVehicle()
                    RateInfoState(
                        fee.totalPrice,
                        fee.items
                            .flatMap { priceBreakdownItem ->
                                priceBreakdownItem.priceBreakdownItems.ifEmpty {
                                    listOf(priceBreakdownItem)
                                }
                            }
                            .sortedWith(MultidayDiscountSorter.INSTANCE),
                        sharedViewModel.spot?.getPriceCurrency(),
                        sharedViewModel.spot?.hasOnsiteOversizeFee() ?: false,
                        selectedVehicle
                    ).emitTo(stateSubject())
                }
            }
            is CheckoutAction -> {
                // If no rate has been picked yet, the checkout bundle receives null as the rule
                // group.
                CheckoutState(sharedViewModel.checkoutBundle(selectedRuleGroupId)).emitTo(stateSubject())
            }
            is RateSelectedAction -> {
                // If no hourly rate matches the id, nothing is emitted and the previous
                // selectedRuleGroupId is kept.
                sharedViewModel.spot?.let { spot ->
                    spot.hourlyRates
                        .firstOrNull { rate -> rate.ruleGroupId == action.ruleGroupId }
                        ?.let { rate ->
                            selectedRuleGroupId = action.ruleGroupId
                            updateInOutState(rate, spot)
                            rate.amenities?.let { amenities ->
                                AmenitiesState(amenities).emitTo(stateSubject())
                            }
                            RateSelectedState(
                                findRateDiscountedPrice(spot, rate.price),
                                priceFormatter.formatRatePrice(rate),
                                rate.ruleGroupId
                            ).emitTo(stateSubject())
                        }
                }
            }
            is CancellationClickAction -> {
                // Only a restrictions-apply refund type opens the dialog; any other type, or no
                // stored cancellation state, does nothing.
                cancellationSubject.b0()?.refundType?.let { refundType ->
                    if (refundType is RefundType.RestrictionsApply) {
                        // Sent with emitEvent rather than as a state, with each restriction turned
                        // into a dialog item.
                        emitEvent(
                            RestrictionApplyState(
                                refundType.restrictions.map { restriction ->
                                    CancellationRestrictionDialog.createRestrictionItem(restriction)
                                }
                            )
                        )
                    }
                }
            }
        }
    }

    private fun fetchSpotDetails(action: SearchAction, startDate: Calendar?, endDate: Calendar?): Flow<Spot> {
        // Vehicle lookup: the selected id if it resolves to a vehicle, otherwise the default
        // vehicle; vehicleInfoId is null if neither exists.
        val vehicle = sharedViewModel.selectedVehicleId()?.let {
            vehicleRepository.getVehicle(it.toLong()) ?: vehicleRepository.getDefaultVehicle()
        } ?: vehicleRepository.getDefaultVehicle()
        val vehicleInfoId = vehicle?.vehicleInfoId
        // Two fresh random UUIDs are made on every call. These options are used only by the
        // facility branch below.
        val options = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
            UUID.randomUUID().toString(),
            UUID.randomUUID().toString(),
            action,
            startDate,
            endDate,
            ixleLixAnalytics
        )
        // The same user id is passed to all three flows.
        val userId = userRepository.userId()
        val flow = when (sharedViewModel.searchType) {
            SearchType.AIRPORT ->
                airportSpotFlow(
                    sharedViewModel.facilityId,
                    startDate,
                    endDate,
                    searchRepository,
                    ixleLixAnalytics,
                    vehicleInfoId = vehicleInfoId,
                    userId = userId
                )
            // Expects an event to be set for event searches; the dates are passed only for
            // DATE_CHANGED, and the SEARCH load sends null.
            SearchType.EVENT ->
                eventSpotFlow(
                    sharedViewModel.facilityId,
                    sharedViewModel.event()!!,
                    destination,
                    action,
                    searchRepository,
                    creditCardRepository,
                    ixleLixAnalytics,
                    userId,
                    vehicleInfoId,
                    startDate = if (action == SearchAction.DATE_CHANGED) startDate else null,
                    endDate = if (action == SearchAction.DATE_CHANGED) endDate else null
                )
            else ->
                facilitySpotFlow(
                    sharedViewModel.facilityId,
                    options,
                    creditCardRepository,
                    searchRepository,
                    ixleLixAnalytics,
                    startDate,
                    endDate,
                    sharedViewModel.searchCoordinates.latitude,
                    sharedViewModel.searchCoordinates.longitude,
                    ruleGroupIds = sharedViewModel.visibleRuleGroupIds(),
                    powerBookingTime = sharedViewModel.powerBookingTime(),
                    fetchShadowSpot = true,
                    vehicleInfoId = vehicleInfoId,
                    userId = userId
                )
        }
        // catch sits upstream of onEach, so the fallback spot it emits also passes through the
        // onEach handling below.
        return flow
            .onStart { SpotLoadingState(true).emitTo(stateSubject()) }
            .catch { error ->
                logError(error)
                // Loading is turned off before the error is shown, so the screen does not keep its
                // loading state after a failure.
                SpotLoadingState(false).emitTo(stateSubject())
                SpotErrorState(StringIds.errorTitle, StringIds.errorMessage).emitTo(stateSubject())
                // Keeps the stream producing a value: the last shared spot if there is one,
                // otherwise a Spot built with id -1.
                emit(sharedViewModel.spot ?: Spot(-1L))
            }
            .onEach { spot ->
                SpotLoadingState(false).emitTo(stateSubject())
                // Only spots with a selected rate replace the shared spot. Commuter eligibility
                // and the visual flag are copied from the previous shared spot, not taken from the
                // new response.
                if (spot.selectedRate() != null) {
                    spot.isCommuterCardEligible = sharedViewModel.spot?.isCommuterCardEligible ?: false
                    spot.visualFlag = sharedViewModel.spot?.visualFlag
                    sharedViewModel.spot = spot
                }
                // An unavailable spot is still passed downstream; it only adds an error state.
                if (!spot.available) {
                    SpotErrorState(StringIds.spotUnavailableTitle, StringIds.spotUnavailableMessage)
                        .emitTo(stateSubject())
                }
            }
    }

    /**
     * Emits the callouts, amenities and price first; the sections that need facility data are
     * emitted only when spot.facility is non-null.
     */
    private fun addRateDetails(rate: Rate, spot: Spot) {
        updateRateCallouts(rate, spot)
        rate.amenities?.let { amenities ->
            AmenitiesState(amenities).emitTo(stateSubject())
        }
        // Price for the rule group, chosen by whether the search is monthly. The null rule group
        // in RateSelectedState marks it as the initial selection, not a user pick.
        val selectedRate = spot.priceForRuleGroup(sharedViewModel.isMonthlySearch(), rate.ruleGroupId)
        val selectedPrice = priceFormatter.formatPrice(selectedRate, spot.getPriceCurrency())
        RateSelectedState(
            findRateDiscountedPrice(spot, selectedRate),
            selectedPrice,
            null
        ).emitTo(stateSubject())
        spot.facility?.let { facility ->
            InitialDetailsState(
                facility.images ?: emptyList(),
                spot.title,
                spot.distance,
                facility.averageRating,
                facility.ratings,
                formatDate(spot, rate.startsAt()),
                formatDate(spot, rate.endsAt()),
                shouldShowScarcity(spot.numberOfSpotsLeft, 5),
                spot.numberOfSpotsLeft,
                spot.visualFlag
            ).emitTo(stateSubject())
            if (sharedViewModel.searchType == SearchType.AIRPORT) {
                val selectedAirportCode = userRepository.lastSearch()?.airportCode
                // A blank or missing frequency becomes "on demand" for on-demand shuttles and
                // empty for any other type.
                val frequencyDescription =
                    (spot.airportTransportationInfo.frequencyDescription() ?: "").takeUnless { it.isBlank() }
                        ?: if (spot.airportTransportationInfo.type == TransportationType.ON_DEMAND_SHUTTLE) {"on demand"} else ""
                // "S" + "huttles" gives "Shuttles" when no duration is known
                val summary =
                    "${spot.airportTransportationInfo.duration?.let { "$it minute s" } ?: "S"}" +
                        "huttles ${selectedAirportCode?.let { "to $it" } ?: ""}" +
                        " available $frequencyDescription"
                // Operating periods are shown only for scheduled or on-demand shuttles, and only
                // if there are periods or a non-blank phone number.
                val showOperatingPeriods = (
                    spot.airportTransportationInfo.type == TransportationType.SCHEDULED_SHUTTLE ||
                        spot.airportTransportationInfo.type == TransportationType.ON_DEMAND_SHUTTLE
                    ) &&
                    (spot.airportTransportationInfo.operatingPeriods.isNotEmpty() ||
                        !spot.airportTransportationInfo.phoneNumber.isNullOrBlank()
                    )
                AirportShuttleInfoState(
                    showOperatingPeriods,
                    facility.operatingInfo ?: emptyList(),
                    facility.isAlwaysOpen,
                    spot.airportTransportationInfo.operatingPeriods,
                    summary,
                    spot.airportTransportationInfo.phoneNumber
                ).emitTo(stateSubject())
            }
            ThingsYouShouldKnowState(facility.restrictions ?: emptyList()).emitTo(stateSubject())
            LocationAccessHoursState(
                facility.operatingInfo ?: emptyList(),
                facility.isAlwaysOpen,
                spot.airportTransportationInfo.operatingPeriods
            ).emitTo(stateSubject())
            // A coordinate of exactly 0.0 counts as missing. Latitude 41.8 with longitude 0.0
            // gives false.
            val hasLatLong = facility.physicalLatitude != 0.0 && facility.physicalLongitude != 0.0
            GettingThereState(
                hasLatLong,
                LatLng(facility.physicalLatitude, facility.physicalLongitude),
                facility.directions
            ).emitTo(stateSubject())
            ParkingTipsState(facility.description).emitTo(stateSubject())
            updateInOutState(rate, spot)
        }
    }

    /**
     * Takes the first multi-day discount item from the first hourly rate's breakdown and subtracts
     * its total. For example, price 5000 and discount 500 gives "4500" formatted. Returns null if
     * there are no rates, no breakdown or no discount item.
     */
    private fun findRateDiscountedPrice(spot: Spot, price: Int): String? {
        return spot.hourlyRates.firstOrNull()?.priceBreakdownFee?.items?.firstNotNullOfOrNull {
            item ->
            item.getMultiDayDiscount()
        }?.let { discountItem ->
            val discountedPrice = price - discountItem.totalPrice
            priceFormatter.formatPrice(discountedPrice, spot.getPriceCurrency())
        }
    }

    /**
     * The oversize and cancellation states are emitted for every search; monthly searches return
     * before the time-based callouts.
     */
    private fun updateRateCallouts(selectedRate: Rate, spot: Spot) {
        addOversizeVehicleCallout(spot)
        addCancellationState(spot)
        if (sharedViewModel.isMonthlySearch()) {
            return
        }
        // Shown for non-airport searches when the rate ends after the search end and the spot does
        // not hide callouts. Example: a search ending 18:00 and a rate ending 20:00 gives true.
        val showAutoExtensionCallout = sharedViewModel.searchType != SearchType.AIRPORT &&
            selectedRate.endsAt().time > searchEndDate!!.timeInMillis &&
            !spot.hidesExtensionCallouts()
        AutoExtensionCalloutState(
            showAutoExtensionCallout,
            selectedRate.startsAt(),
            selectedRate.endsAt(),
            spot.timeZone ?: TimeZone.getDefault()
        ).emitTo(stateSubject())
        // Also suppressed when the spot hides extension callouts.
        val showEarlyBirdCallout = selectedRate.isOnlineCommuterRate && !spot.hidesExtensionCallouts()
        EarlyBirdCalloutState(showEarlyBirdCallout, selectedRate.onlineCommuterRateStart, selectedRate.onlineCommuterRateEnd)
            .emitTo(stateSubject())
        // The state receives the negation, so the no-extensions callout is set only when the
        // facility does not allow extensions and callouts are not hidden.
        val showNoExtensionsCallout = (spot.facility?.isExtensionAllowed == true || spot.hidesExtensionCallouts())
        NoExtensionsCalloutState(!showNoExtensionsCallout).emitTo(stateSubject())
    }

    private fun addOversizeVehicleCallout(spot: Spot) {
        // The price falls back to 0 if there is no total item. The onsite fee is multiplied by the
        // day count, so 1500 over 3 days gives 4500; with no oversize info it stays null.
        val price = spot.totalPriceItem()?.totalPrice ?: 0
        val unknownOnsiteFee = spot.oversizeInfo?.unknownOnsiteFee == true
        val onsiteFee = spot.oversizeInfo?.onsiteFee?.let { it * spot.dayCount() }
        val selectedVehicle = sharedViewModel.selectedVehicleId()?.let {
            vehicleRepository.getVehicle(it.toLong())
        } ?: vehicleRepository.getDefaultVehicle()
        // Without any vehicle, no oversize state is emitted at all.
        selectedVehicle?.let {
            OversizeVehicleCalloutState(
                price,
                unknownOnsiteFee,
                onsiteFee,
                it
            ).emitTo(stateSubject())
        }
    }

    private fun addCancellationState(spot: Spot) {
        val refundType = spot.refundType()
        // TransientRefund formats its cancel-by time in that time's own zone; the other refund
        // types map directly to a text.
        val cancellationText = when (refundType) {
            is RefundType.NonRefundable -> CancellationText.NonRefundable
            is RefundType.NonRefundablePowerBooking -> CancellationText.NonRefundablePowerBooking
            is RefundType.RestrictionsApply -> CancellationText.RestrictionsApply
            is RefundType.PowerBookingRefund -> CancellationText.PowerBookingRefund(refundType.cancellationOffsetHours)
            is RefundType.TransientRefund ->
                CancellationText.TransientRefund(
                    DateFormatter.dateFormat(7, refundType.cancelByTime.timeZone)
                        .format(refundType.cancelByTime.time)
                )
            // No refund type gives null text, and both flags below become false.
            null -> null
        }
        // This emission is also what the cancellation holder stores for later
        // CancellationClickAction handling.
        CancellationState(
            cancellationText,
            refundType != null,
            refundType is RefundType.RestrictionsApply,
            refundType
        ).emitTo(stateSubject())
    }

    /**
     * Status depends on how many hourly rates there are and on in/out. A single in/out rate gives
     * IN_OUT_ONLY_AVAILABLE. Three rates with one in/out and a non-in/out one selected gives
     * IN_OUT_AVAILABLE. Zero or one non-in/out rate gives IN_OUT_NOT_ALLOWED.
     */
    private fun updateInOutState(rate: Rate, spot: Spot) {
        val isInAndOutAvailable = spot.hourlyRates.any { it.isInOut() }
        val isInAndOutSelected = rate.isInOut()
        val inAndOutState =
            if (spot.hourlyRates.size <= 1 && isInAndOutSelected) {
                RateStatus.IN_OUT_ONLY_AVAILABLE
            } else if (spot.hourlyRates.size > 1 && isInAndOutAvailable && !isInAndOutSelected) {
                RateStatus.IN_OUT_AVAILABLE
            } else if (spot.hourlyRates.size > 1 && isInAndOutAvailable && isInAndOutSelected) {
                RateStatus.IN_OUT_SELECTED
            } else {
                RateStatus.IN_OUT_NOT_ALLOWED
            }
        InAndOutAllowedState(rate.ruleGroupId, inAndOutState, spot).emitTo(stateSubject())
    }

    /**
     * The destination label is chosen in this order: "search nearby" for my-location searches,
     * then the airport IATA code for airport searches with a destination, then the shared
     * destination name, otherwise an empty string.
     */
    private fun trackSpotView(spot: Spot, startTime: Calendar?, endTime: Calendar?) {
        val userSearch = userRepository.lastSearch()
        val forMyLocation = userSearch?.isForMyLocation ?: false
        val isAirportSearch = sharedViewModel.searchType == SearchType.AIRPORT
        val destinationName =
            when {
                forMyLocation -> "search nearby"
                // Gives an empty string if the stored destination has no airport or no IATA code.
                isAirportSearch && destination != null -> destination?.mAirport?.iataCode ?: ""
                else -> if (sharedViewModel.destinationName() != null) sharedViewModel.destinationName()!! else ""
            }
        ixleLixAnalytics.trackSpotViewed(
            sharedViewModel.searchId(),
            sharedViewModel.searchType,
            destinationName,
            SpotHeroAnalytics.Screen.SPOT_DETAILS,
            AnalyticsSession.sessionId(),
            startTime,
            endTime,
            spot.facility,
            spot,
            sharedViewModel.event(),
            if (isAirportSearch) userSearch?.airportCode else null,
            spot.facility?.physicalCity,
            sharedViewModel.destinationId(),
            userSearch?.googlePlaceId,
            false,
            spot.selectedRate()?.totalPrice,
            ""
        )
    }

    /**
     * Formats in the spot's time zone, falling back to the device default, the same way the
     * date-update path does.
     */
    private fun formatDate(spot: Spot, date: Date): String {
        val cal = date.toCalendar().apply { timeZone = spot.timeZone ?: TimeZone.getDefault() }
        return DateFormatter.formatDateTime(cal)
    }
}
