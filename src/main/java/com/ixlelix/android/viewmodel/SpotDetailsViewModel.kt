/*
 * Turns spot-details screen actions into state objects and one-off events for the view, pulling
 * data from repositories, use cases and a shared search view model. A screen-open action loads the
 * spot through buildSearchFlow (for event searches after first fetching the destination), and each
 * loaded spot with a selected rate fans out through showFacilityDetails into refund, price,
 * header, schedule, location and in-out status states. Date changes reload the spot with the new
 * window, rate selection re-renders status and price for another rate group, and favorite actions
 * save remotely and report analytics. The class keeps its own start and end times, the event
 * destination and the chosen rule group id, and it replaces the shared view model's selected spot
 * whenever a freshly loaded spot has a selected rate. setSearchViewModel must run before any
 * action is handled, because nearly every path reads the shared view model.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.MultidayDiscountSorter
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RefundType
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.TransportationType
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.DestinationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import com.ixlelix.extensions.getAirportFacilitySpots
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.extensions.getSpotsForEvent
import app.analytics.EventTracker
import mvi.Action2 as Action
import app.checkout.event.FavoriteEventAction.FavoriteEvent as FavoriteChanged
import app.booking.util.dailyRentalPrice
import app.booking.util.hasInOutAmenity
import app.booking.util.isCancellable
import app.booking.util.logThrowable
import app.booking.util.rateFee as priceBreakdownFee
import app.booking.util.rateEndDate
import app.booking.util.rateStartDate
import app.booking.util.refundType
import app.booking.util.rentalDays
import app.booking.util.rentalItem
import app.booking.util.findFirstRate as selectedRate
import app.booking.util.toCalendar
import app.booking.util.totalPrice
import app.reservation.notify.isAtMost
import app.booking.util.discountAmount
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import res.R
import spotdetails.SpotDetailsAction.ClearScreen
import spotdetails.SpotDetailsAction.DateRangeChange
import spotdetails.SpotDetailsAction.FavoriteAction
import spotdetails.SpotDetailsAction.ImageChange
import spotdetails.SpotDetailsAction.RateSelected
import spotdetails.SpotDetailsAction.SaveFavoriteAction
import spotdetails.SpotDetailsAction.ScreenOpened
import spotdetails.SpotDetailsAction.VisibilityChange
import app.quote.model.getCurrencyType as getPriceNote
import app.quote.model.getTotalAfterDiscount
import app.quote.model.hasOnsiteFee as isPriceNoteVisible
import app.quote.model.toSpotModel
import state.SpotDetailsState.Amenities
import state.SpotDetailsState.BookSpot
import state.SpotDetailsState.DateLabelHolder
import state.SpotDetailsState.DateRange
import state.SpotDetailsState.ErrorMessage
import state.SpotDetailsState.FavoriteStatus
import state.SpotDetailsState.ImageSelection
import state.SpotDetailsState.ItemList2
import state.SpotDetailsState.Location2
import state.SpotDetailsState.OperatingSchedule
import state.SpotDetailsState.PriceInfo
import state.SpotDetailsState.PriceInfoWithDiscount
import state.SpotDetailsState.PriceLabel
import state.SpotDetailsState.PriceRow
import state.SpotDetailsState.PriceSummary
import state.SpotDetailsState.RatePeriod
import state.SpotDetailsState.SpotHeader
import state.SpotDetailsState.SpotHeader2
import state.SpotDetailsState.SpotStatus
import state.SpotDetailsState.Tips
import state.SpotDetailsState.Toggle
import state.SpotDetailsState.VehicleFeeLabel
import state.SpotDetailsState.VehicleSelection
import usecase.CheckFacilityFavoriteStatusUseCase
import usecase.GetFacilityTimesParkedUseCase
import usecase.SaveFavoriteSpotUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import timber.log.Timber

/**
 * Constructor-injected view model whose only public entry points are setSearchViewModel and the
 * overridden handleAction; all output goes through the base class's sendState, publishState and
 * sendEvent helpers.
 */
class SpotDetailsViewModel @Inject constructor(
    private val ixleLixAnalytics: EventTracker,
    private val priceFormatter: CurrencyFormatter,
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val userRepository: UserRepository,
    private val destinationRepository: DestinationRepository,
    private val vehicleRepository: VehicleRepository,
    private val saveFavoriteSpotUseCase: SaveFavoriteSpotUseCase,
    private val checkFacilityFavoriteStatusUseCase: CheckFacilityFavoriteStatusUseCase,
    private val getFacilityTimesParkedUseCase: GetFacilityTimesParkedUseCase
) : BaseViewModel() {

    /**
     * Seeded by setSearchViewModel and replaced by DateRangeChange once a rated spot arrives;
     * showRefundInfo dereferences it with !! for non-airport searches, so it must be set before
     * any refund info is shown.
     */
    private var endTime: Calendar? = null
    /**
     * Seeded by setSearchViewModel and never updated afterwards; ScreenOpened loads nothing unless
     * both this and endTime are non-null.
     */
    private var startTime: Calendar? = null
    /**
     * Assigned only on the event path of ScreenOpened, just before buildSearchFlow runs; it is
     * read by getSpotsForEvent and, for airport searches, by logSpotDetailsView.
     */
    private var destination: DestinationDTO? = null
    /**
     * Stays null until a RateSelected action matches a rate of the selected spot; ClearScreen
     * passes it into the booking bundle.
     */
    private var selectedRuleGroupId: Int? = null

    /**
     * lateinit, so any action handled before setSearchViewModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedViewModel: SpotSearchViewModel

    /**
     * Returns null without sending anything when there is no vehicle; otherwise it always sends a
     * VehicleFeeLabel, possibly holding a null label, and returns Unit. The in-out branch wins
     * over the others, so a spot whose selected rate has a priced rental item reports the oversize
     * charge as included. Otherwise the onsite fee is multiplied by rental days, e.g. 500 for 3
     * days gives 1500, which is formatted as long as the unknown-fee flag is not set.
     */
    private fun showVehicleFee(spot: Spot, vehicle: VehicleEntity?): Unit? {
        vehicle ?: return null
        // Defaults to 0 when there is no selected rate or rental item, which skips the first
        // branch below.
        val inOut = spot.rentalItem(spot.selectedRate())?.totalPrice ?: 0
        // Folds false and null into null, so the branches below only test whether the flag is set.
        val unknownOnsiteFee = if (spot.oversizeInfo?.unknownOnsiteFee == true) true else null
        val onsite = spot.oversizeInfo?.onsiteFee?.times(spot.rentalDays())
        val label = when {
            inOut > 0 -> PriceLabel.OversizeIncluded(vehicle)
            onsite != null && onsite > 0 && unknownOnsiteFee == null -> {
                val formattedPrice = priceFormatter.formatAmount(onsite)
                PriceLabel.OversizeOnsiteFee(vehicle, formattedPrice)
            }
            // When an onsite amount exists and the unknown flag is also set, no branch matches and
            // the label is null.
            onsite == null && unknownOnsiteFee != null -> PriceLabel.OversizeUnknownFee(vehicle)
            else -> null
        }
        sendState(VehicleFeeLabel(label), stateChannel)
        return Unit
    }

    /**
     * Enables vehicle selection only when the user has no default vehicle, the shared view model
     * has no vehicle id, and the spot has a vehicle maximum or an oversize fee; e.g. no default
     * vehicle, a null vehicleId and hasVehicleMax true gives enabled = true.
     */
    private fun showVehicleLimit(spot: Spot) {
        val defaultVehicle = vehicleRepository.getDefaultVehicle()
        val referrerOrVehicle =
            if (defaultVehicle == null) sharedViewModel.vehicleId != null else true
        val hasVehicleMaxOrFee = spot.hasVehicleMax || spot.hasOversizeFee
        val enabled = !referrerOrVehicle && hasVehicleMaxOrFee
        sendState(VehicleSelection(enabled, userRepository.getCurrentUser().isGuest), stateChannel)
    }

    /**
     * Chooses the vehicle (the shared vehicle id first, then the default vehicle) and a data
     * source by search type, then wraps that source with the loading toggle, error handling and
     * selected-spot bookkeeping. The airport path dereferences startTime and endTime with !!, and
     * the event path dereferences the shared event, so these throw while the flow is being built,
     * outside the catch below.
     */
    private fun buildSearchFlow(
        action: SearchAction, startTime: Calendar?, endTime: Calendar?
    ): Flow<Spot> {
        // If the shared vehicle id is set but getVehicle returns null, the default vehicle is used
        // instead.
        val vehicle: VehicleEntity? =
            sharedViewModel.vehicleId?.let {
                vehicleRepository.getVehicle(it.toLong())
            }
                ?: vehicleRepository.getDefaultVehicle()
        // The vehicle's info id is handed to all three sources; on the airport and transient paths
        // it goes in as promotionCode.
        val defaultVehicleId = vehicle?.vehicleInfoId
        // A new session id and rule-rate id are generated on every call, so each reload carries
        // fresh identifiers; the built options are used only by the transient branch.
        val sessionId = UUID.randomUUID().toString()
        val ruleRateUuid = UUID.randomUUID().toString()
        val ratesOptions = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
            sessionId, ruleRateUuid, action, startTime, endTime, ixleLixAnalytics
        )
        val sessionToken = userRepository.getSessionToken()
        val flow: Flow<Spot> = when (sharedViewModel.searchType) {
            SearchType.AIRPORT -> getAirportFacilitySpots(
                sharedViewModel.selectedSpotId,
                startTime!!,
                endTime!!,
                searchRepository = searchRepository,
                promotionCode = defaultVehicleId,
                fingerPrint = sessionToken
            )
            // Dates are forwarded only on DATE_CHANGED; for SEARCH both calendars are passed as
            // null.
            SearchType.EVENT -> {
                getSpotsForEvent(
                    sharedViewModel.selectedSpotId,
                    sharedViewModel.event!!,
                    destination,
                    action,
                    searchRepository,
                    creditCardRepository,
                    ixleLixAnalytics,
                    sessionToken,
                    defaultVehicleId,
                    startCalendar = if (action == SearchAction.DATE_CHANGED) startTime else null,
                    endCalendar = if (action == SearchAction.DATE_CHANGED) endTime else null
                )
            }
            else -> {
                // Any search type other than AIRPORT or EVENT uses the transient source, located
                // at the shared search location, with the shared dates converted to Calendars and
                // upsell spots requested.
                getTransientFacilitySpots(
                    sharedViewModel.selectedSpotId,
                    ratesOptions,
                    creditCardRepository,
                    searchRepository,
                    startTime,
                    endTime,
                    sharedViewModel.location.latitude,
                    sharedViewModel.location.longitude,
                    spots = sharedViewModel.dates.map { it.toCalendar() },
                    powerBookingTime = sharedViewModel.powerBookingTime,
                    withUpsellSpots = true,
                    promotionCode = defaultVehicleId,
                    fingerPrint = sessionToken
                )
            }
        }
        return flow
            .onStart {
                // Turns the loader on before the source starts; each emitted spot or a failure
                // turns it off again.
                sendState(Toggle(true), stateChannel)
            }
            .catch { throwable ->
                throwable.logThrowable()
                // The exception is logged and not rethrown, so the collector sees the flow
                // complete normally after the error message is sent.
                sendState(Toggle(false), stateChannel)
                sendState(ErrorMessage(R.string.generic_error_title, R.string.spot_load_error), stateChannel)
                if (sharedViewModel.selectedSpot == null) {
                    Spot(-1L)
                }
            }
            .onEach { spot ->
                sendState(Toggle(false), stateChannel)
                // Keep the flags of the spot that was opened on the freshly loaded one
                if (spot.selectedRate() != null) {
                    spot.isCommuterCardEligible =
                        sharedViewModel.selectedSpot?.isCommuterCardEligible ?: false
                    spot.visualFlag = sharedViewModel.selectedSpot?.visualFlag
                    // Runs after the two copies above: once replaced, selectedSpot would be this
                    // spot and the copies would read its own values.
                    sharedViewModel.setSelectedSpot(spot)
                }
                // An unavailable spot still reaches the collector; this only adds an error
                // message.
                if (!spot.available) {
                    sendState(
                        ErrorMessage(R.string.spot_unavailable_title, R.string.spot_unavailable_message),
                        stateChannel
                    )
                }
            }
    }

    /**
     * Sends states in a fixed order: refund info (which also emits the vehicle fee, end-date
     * label, price row and vehicle selection), amenities, price breakdown, then everything that
     * needs the facility. When spot.facility is null the header, restrictions, schedule, location,
     * tips and in-out status are not sent.
     */
    private fun showFacilityDetails(rate: Rate, spot: Spot) {
        showRefundInfo(rate, spot)
        val amenities = rate.amenities
        amenities?.let {
            sendState(Amenities(it), stateChannel)
        }

        showPriceBreakdown(spot, rate)


        spot.facility?.let { facility ->
            sendState(
                SpotHeader(
                    imageUrls = facility.images.orEmpty(),
                    title = spot.title,
                    distance = spot.distance,
                    rating = facility.averageRating,
                    amountRatings = facility.ratings,
                    startDate = formatDate(spot, rate.rateStartDate()),
                    endDate = formatDate(spot, rate.rateEndDate()),
                    lotsLeft = spot.numberOfSpotsLeft.isAtMost(5),
                    lotsLeftTotal = spot.numberOfSpotsLeft,
                    visual = spot.visualFlag
                ),
                stateChannel
            )

            // Shuttle header for airport searches only. With a 10 minute duration, airport code
            // XYZ and frequency "every 15 min", the description reads "10 minute shuttles to XYZ
            // available every 15 min"; with no duration it starts with "Shuttles".
            if (sharedViewModel.searchType == SearchType.AIRPORT) {
                val airportCode =
                    userRepository.findLatestUserSearch()?.airportCode
                val airportTransportationInfo = spot.airportTransportationInfo
                val frequency =
                    spot.airportTransportationInfo.frequencyDescription() ?: ""
                val frequencyDescription =
                    when {
                        // A blank frequency becomes "on demand" for on-demand shuttles and stays
                        // empty for every other type.
                        frequency.isBlank() -> {
                            if ((spot.airportTransportationInfo.type == TransportationType.ON_DEMAND_SHUTTLE)) "on demand" else ""
                        }
                        else -> frequency
                    }
                val minutes =
                    airportTransportationInfo.duration.let {
                        if (it == null) "S" else "${it.toInt()} minute s"
                    }

                val destination =
                    if (airportCode != null) "to $airportCode" else ""
                val description = "${minutes}huttles $destination available $frequencyDescription"

                // Shuttle details are offered only for scheduled or on-demand shuttles that have
                // operating periods or a non-blank phone number.
                val toggle = when (airportTransportationInfo.type) {
                    TransportationType.SCHEDULED_SHUTTLE, TransportationType.ON_DEMAND_SHUTTLE ->
                        airportTransportationInfo.operatingPeriods.isNotEmpty() || (!airportTransportationInfo.phoneNumber.isNullOrBlank())
                    else -> false
                }

                sendState(
                    SpotHeader2(
                        shuttleDetails = toggle,
                        operatingInfo = facility.operatingInfo.orEmpty(),
                        alwaysOpenOrBroken = facility.isAlwaysOpen,
                        periods = airportTransportationInfo.operatingPeriods,
                        shuttleDescription = description,
                        shuttlePhone = spot.airportTransportationInfo.phoneNumber
                    ),
                    stateChannel
                )
            }


            sendState(ItemList2(facility.restrictions.orEmpty()), stateChannel)
            sendState(
                OperatingSchedule(
                    facility.operatingInfo.orEmpty(),
                    facility.isAlwaysOpen,
                    spot.airportTransportationInfo.operatingPeriods
                ),
                stateChannel
            )
            // The map is hidden when either coordinate is exactly 0.0, but the LatLng is still
            // sent.
            sendState(
                Location2(
                    display = facility.physicalLatitude != 0.0 && facility.physicalLongitude != 0.0,
                    location = LatLng(facility.physicalLatitude, facility.physicalLongitude),
                    directions = facility.directions
                ),
                stateChannel
            )

            sendState(Tips(facility.description), stateChannel)
            showSpotStatus(rate, spot)
        }
    }

    /**
     * Interprets the date in the spot's time zone, falling back to the device default when the
     * spot has none.
     */
    private fun formatDate(spot: Spot, date: Date): String {
        val calendar = date.toCalendar()
        calendar.timeZone = spot.timeZone ?: TimeZone.getDefault()
        return DateFormatter.formatRelative(calendar)
    }

    /**
     * Derives the in-out state from the rate count, whether any rate has the in-out amenity, and
     * whether this rate has it. Example: three rates with one carrying in-out gives
     * IN_OUT_SELECTED when this rate has it and IN_OUT_AVAILABLE otherwise; a single rate with
     * in-out gives IN_OUT_ONLY_AVAILABLE; everything else is IN_OUT_NOT_ALLOWED.
     */
    private fun showSpotStatus(rate: Rate, spot: Spot) {
        val onlyOneRate = spot.hourlyRates.size <= 1
        // True when at least one hourly rate has the in-out amenity; false for an empty or null
        // list.
        val hasMultipleInOutToggleableRates =
            spot.hourlyRates?.let {
                if (it.isEmpty()) {
                    false
                } else {
                    it.map { hourlyRate ->
                        hourlyRate.hasInOutAmenity()
                    }.any { hasInOutAmenity -> hasInOutAmenity }
                }
            } ?: false
        val hasInOutAmenities = rate.hasInOutAmenity()
        val state = when {
            onlyOneRate && hasInOutAmenities -> SpotStatus.InOutState.IN_OUT_ONLY_AVAILABLE
            !onlyOneRate && hasMultipleInOutToggleableRates && !hasInOutAmenities -> SpotStatus.InOutState.IN_OUT_AVAILABLE
            !onlyOneRate && hasMultipleInOutToggleableRates && hasInOutAmenities -> SpotStatus.InOutState.IN_OUT_SELECTED
            else -> SpotStatus.InOutState.IN_OUT_NOT_ALLOWED
        }
        sendState(
            SpotStatus(
                rate.ruleGroupId, state, spot
            ),
            stateChannel
        )
    }

    /**
     * Publishes the price info for the selected rate.
     */
    private fun showPriceBreakdown(spot: Spot, rate: Rate) {
        // Total for this rate's rule group, taking the shared power-booking flag into account;
        // both branches below format it.
        val priceAfterDiscount = spot.totalPrice(sharedViewModel.isPowerBookingOn, rate.ruleGroupId)
        // Airport searches show the daily rate, the total and an optional discount label, which is
        // null when discountAmount returns null; other search types fall through to the
        // total-after-discount form.
        if (sharedViewModel.searchType == SearchType.AIRPORT) {
            val discountLabel = spot.discountAmount(rate)?.let {
                priceFormatter.formatAmount(
                    it.toInt(), rate.currencyType
                )
            }?.let {
                PriceLabel.DiscountLabel(it)
            }
            val dailyPrice = spot.dailyRentalPrice(rate).run {
                priceFormatter.formatAmount(this, rate.currencyType)
            }
            val totalPrice = priceFormatter.formatAmount(priceAfterDiscount, rate.currencyType).run {
                PriceLabel.TotalLabel(this)
            }
            publishState(
                PriceInfo(
                    dailyRate = dailyPrice,
                    total = totalPrice,
                    discount = discountLabel,
                    ruleGroupId = rate.ruleGroupId
                )
            )
            return
        }

        val totalPrice = priceFormatter.formatAmount(priceAfterDiscount, rate.currencyType)
        val priceAfterDiscountLabel =
            spot.toSpotModel().getTotalAfterDiscount(rate)?.let {
                priceFormatter.formatAmount(
                    it.toInt(), rate.currencyType
                )
            }
        publishState(
            PriceInfoWithDiscount(
                total = totalPrice, totalAfter = priceAfterDiscountLabel, ruleGroupId = rate.ruleGroupId
            )
        )

    }

    /**
     * Picks the search query in order: "search nearby" for a my-location search, then the airport
     * code of the destination for airport searches (empty if missing), then the shared search
     * text, else empty. It is called from DateRangeChange for every loaded spot, including spots
     * without a selected rate.
     */
    private fun logSpotDetailsView(spot: Spot, startTime: Calendar, endTime: Calendar) {
        val userSearch = userRepository.findLatestUserSearch()
        val isForMyLocation = userSearch?.isForMyLocation ?: false
        val isAirport = sharedViewModel.searchType == SearchType.AIRPORT
        val searchQuery = if (isForMyLocation) {
            "search nearby"
        } else if (isAirport && destination != null) {
            destination?.airport?.iataCode ?: ""
        } else if (sharedViewModel.searchText != null) {
            sharedViewModel.searchText!!
        } else {
            ""
        }
        val rate = spot.selectedRate()
        ixleLixAnalytics.trackSpotDetailsViewed(
            sharedViewModel.searchId,
            sharedViewModel.searchType,
            searchQuery,
            EventTracker.ScreenName.SPOT_DETAILS,
            SessionTracker.sessionId,
            startTime,
            endTime,
            spot,
            sharedViewModel.event?.id,
            if (isAirport) userSearch?.airportCode else null,
            spot.facility?.physicalCity,
            sharedViewModel.destinationId,
            userSearch?.googlePlaceId,
            false,
            rate?.totalPrice,
            "",
            spot.facility?.getName(false),
            spot.facility?.facilityId
        )
    }

    /**
     * Adding a favorite first looks up how many times the facility was parked and tracks a quick
     * action with it; removing a favorite tracks a shortcut tap.
     */
    private suspend fun logFavoriteChange(facilityId: Long, isFavorite: Boolean) {
        if (isFavorite) {
            val timesParked = getFacilityTimesParkedUseCase(facilityId)
            ixleLixAnalytics.trackQuickAction(EventTracker.EntryPoint.SPOT_DETAILS, timesParked)
        } else {
            ixleLixAnalytics.trackShortcutTapped(EventTracker.EntryPoint.SPOT_DETAILS)
        }
    }

    /**
     * Besides the refund text, this also sends the vehicle fee and vehicle selection states, so
     * every call from showFacilityDetails or DateRangeChange refreshes those too. A transient
     * refund's cancel-by time is formatted in its own calendar's time zone.
     */
    private fun showRefundInfo(rate: Rate, spot: Spot) {
        val refundType = spot.refundType()
        val vehicle =
            sharedViewModel.vehicleId?.let { vehicleRepository.getVehicle(it.toLong()) }
                ?: vehicleRepository.getDefaultVehicle()
        showVehicleFee(spot, vehicle)
        val refundLabel = when (refundType) {
            is RefundType.NonRefundable -> CancellationText.NonRefundableCancellation
            is RefundType.NonRefundablePowerBooking -> CancellationText.NonRefundablePowerBookingCancellation
            is RefundType.RestrictionsApply -> CancellationText.RestrictedCancellation(refundType.restrictions)
            is RefundType.PowerBookingRefund -> CancellationText.PowerBookingCancellation(refundType.cancellationOffsetHours)
            is RefundType.TransientRefund -> CancellationText.TransientCancellation(
                DateFormatter.getFormatInZone(
                    DateFormatter.DATE_MONTH_DAY_AT_TIME, refundType.cancelByTime.timeZone
                ).run {
                    format(refundType.cancelByTime.time)
                }
            )
            null -> null
        }
        // Non-airport searches only: when the rate ends after the requested end, e.g. a requested
        // end of 18:00 against a rate ending at 20:00, a label for 20:00 is shown in the spot's
        // zone.
        val endLabel =
            if (sharedViewModel.searchType != SearchType.AIRPORT && rate.rateEndDate().time > endTime!!.timeInMillis)
                PriceLabel.DateLabel(rate.rateEndDate(), spot.timeZone ?: TimeZone.getDefault())
            else null

        // Sent even when the label is null, so an earlier end-date label is replaced by null.
        sendState(DateLabelHolder(endLabel), stateChannel)
        val onlineCommuterRateStart = rate.onlineCommuterRateStart
        val onlineCommuterRateEnd = rate.onlineCommuterRateEnd
        // The commuter range needs power booking off, an online commuter rate, a spot that is not
        // cancellable, and both range strings non-blank.
        val showOnlineCommuter = !sharedViewModel.isPowerBookingOn && rate.isOnlineCommuterRate
                && !spot.isCancellable() && !onlineCommuterRateStart.isNullOrBlank() && !onlineCommuterRateEnd.isNullOrBlank()
        val facilitySpot = spot.facility?.isExtensionAllowed ?: false
        // A missing facility counts as not allowing extension.
        val hideTimes = !sharedViewModel.isPowerBookingOn && !facilitySpot && !spot.isCancellable()
        // Labels are added in the order cancellation, commuter range, none; an empty list becomes
        // null and no PriceRow is sent at all.
        val labels = buildList {
            refundLabel?.let {
                PriceLabel.CancellationLabel(it).also(::add)
            }
            if (showOnlineCommuter) {
                PriceLabel.DateRangeLabel(
                    onlineCommuterRateStart, onlineCommuterRateEnd
                ).also(::add)
            }

            if (hideTimes) {
                PriceLabel.NoneLabel.also(::add)
            }

        }.takeIf { it.isNotEmpty() }

        if (labels != null) {
            sendState(PriceRow(labels), stateChannel)
        }
        showVehicleLimit(spot)

    }


    /**
     * The outer when handles screen open and clear; every other action is dispatched by the nested
     * when below, and any unmatched action is ignored.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is ScreenOpened -> {
                // Local copies let the null checks smart-cast and fix the values the coroutine
                // uses at the moment of dispatch.
                val viewModel = sharedViewModel
                val startTime = startTime
                val endTime = endTime
                if (startTime != null && endTime != null) {
                    viewModelScope.launch {
                        // Event searches first fetch the destination (an Rx single awaited inside
                        // a flow) and store it before building the search; when destinationId is
                        // null spotFlow is null and no spot is loaded.
                        val spotFlow = if (sharedViewModel.searchType != SearchType.EVENT) {
                            buildSearchFlow(SearchAction.SEARCH, startTime, endTime)
                        } else {
                            viewModel.destinationId?.let { destinationId ->
                                flow { emit(destinationRepository.getDestination(destinationId).await()) }
                                    .flatMapMerge { destination ->
                                        this@SpotDetailsViewModel.destination = destination
                                        buildSearchFlow(SearchAction.SEARCH, startTime, endTime)
                                    }
                            }
                        }
                        // Only spots with a selected rate are tracked and rendered. Collection
                        // finishes before the favorite check below starts, so favorite status
                        // appears after the spot load completes.
                        spotFlow?.collect { spot ->
                            spot.selectedRate()?.let { rate ->
                                ixleLixAnalytics.trackViewedSpotDetails(
                                    spot,
                                    viewModel.searchType,
                                    action.fromDeepLink,
                                    spot.numberOfSpotsLeft.isAtMost(5)
                                )
                                showFacilityDetails(rate, spot)
                            }
                        }
                        // Errors from the favorite-status check are only logged, so the screen
                        // keeps its previous favorite state.
                        checkFacilityFavoriteStatusUseCase(
                            sharedViewModel.selectedSpotId
                        )
                            .catch { throwable -> throwable.logThrowable() }
                            .collect { isFavorite ->
                                publishState(FavoriteStatus(isFavorite))
                            }
                    }
                }
                // Runs after the coroutine has already been launched, so it never stops the load;
                // it only logs when the shared view model's own start or end is null.
                if (viewModel.startDateTime == null || viewModel.endDateTime == null) {
                    Timber.w("Spot times null in SpotDetails")
                    return
                }
            }
            is ClearScreen -> {
                // The vehicle prompt appears only for a user with no saved vehicles when the
                // search has size restrictions.
                val showVehiclePrompt =
                    !vehicleRepository.hasUserVehicles() && sharedViewModel.hasSizeRestrictions
                // Carries the rule group chosen through RateSelected, or null when none was
                // picked.
                val bundle = sharedViewModel.toSearchDataBundle(selectedRuleGroupId)
                sendState(BookSpot(bundle, showVehiclePrompt), stateChannel)
            }
            else -> {
                when (action) {
                    is ImageChange -> {
                        sendState(ImageSelection(action.imageId), stateChannel)
                    }
                    is VisibilityChange -> {
                        // Both shared times are dereferenced with !!, so this action throws if
                        // either one is null.
                        val startDateTime = sharedViewModel.startDateTime!!
                        val endDateTime = sharedViewModel.endDateTime!!
                        sendState(
                            DateRange(
                                startDate = startDateTime,
                                endDate = endDateTime,
                                visible = action.visible
                            ),
                            stateChannel
                        )

                    }

                    is DateRangeChange -> {
                        // Reloads with DATE_CHANGED. For each spot with a selected rate, endTime
                        // is updated before showRefundInfo reads it for the end-date label;
                        // startTime is left unchanged.
                        viewModelScope.launch {
                            buildSearchFlow(
                                SearchAction.DATE_CHANGED, action.startDate, action.endDate
                            ).collect { spot ->
                                spot.selectedRate()?.let { rate ->
                                    endTime = action.endDate
                                    showRefundInfo(rate, spot)
                                    val price = priceFormatter.formatTotalPrice(rate)
                                    val start = rate.rateStartDate().toCalendar().apply {
                                        // onEach has already made this spot the shared selected
                                        // spot, since it has a selected rate, so this zone is the
                                        // new spot's zone.
                                        timeZone = sharedViewModel.selectedSpot?.timeZone ?: TimeZone.getDefault()
                                    }
                                    val startLabel = DateFormatter.formatRelative(start)
                                    val end = rate.rateEndDate().toCalendar().apply {
                                        timeZone = sharedViewModel.selectedSpot?.timeZone ?: TimeZone.getDefault()
                                    }
                                    val endLabel = DateFormatter.formatRelative(end)
                                    sendState(RatePeriod(price, startLabel, endLabel), stateChannel)
                                }
                                // Logged for every emitted spot, whether or not it has a selected
                                // rate.
                                logSpotDetailsView(spot, action.startDate, action.endDate)
                            }
                        }
                    }

                    is SaveFavoriteAction -> viewModelScope.launch {
                        // The loader is shown on start and cleared on completion, which also
                        // covers failure.
                        saveFavoriteSpotUseCase(sharedViewModel.selectedSpotId, action.favorite)
                            .onStart { publishState(Toggle(true)) }
                            .onCompletion { publishState(Toggle(false)) }
                            .catch { throwable ->
                                throwable.logThrowable()
                                // Failure logs and sends the error state, and onCompletion still
                                // clears the toggle.
                                sendState(
                                    ErrorMessage(R.string.generic_error_title, R.string.favorite_save_error),
                                    stateChannel
                                )
                            }
                            .collect {
                                // Runs for each value the save flow emits; the event carries the
                                // requested favorite value, not a value read back from the result.
                                sendEvent(FavoriteChanged(action.favorite))
                                logFavoriteChange(sharedViewModel.selectedSpotId, action.favorite)
                            }
                    }

                    is FavoriteAction -> {
                        // The action's favorite value goes in as the second argument to
                        // priceBreakdownFee; when that returns null the action ends without
                        // sending any state.
                        val fee = sharedViewModel.selectedSpot.priceBreakdownFee(
                            sharedViewModel.isPowerBookingOn, action.favorite
                        ) ?: return
                        val vehicle =
                            sharedViewModel.vehicleId?.let { vehicleRepository.getVehicle(it.toLong()) }
                                ?: vehicleRepository.getDefaultVehicle()
                        val spotModel = sharedViewModel.selectedSpot?.toSpotModel()
                        val totalPrice = fee.totalPrice
                        // Items without sub-items are listed on their own
                        val breakdown = fee.items.flatMap { item ->
                            val subItems = item.priceBreakdownItems
                            // Items are flattened one level before sorting: [A with no sub-items,
                            // B with sub-items b1 and b2] becomes [A, b1, b2], which
                            // MultidayDiscountSorter then orders.
                            if (subItems.isEmpty()) listOf(item) else subItems
                        }.sortedWith(MultidayDiscountSorter)
                        // Both values come from the selected spot's model; with no selected spot
                        // the note is null and it is hidden.
                        val priceNote = spotModel?.getPriceNote()
                        val showPriceNote = spotModel?.isPriceNoteVisible() ?: false
                        sendState(PriceSummary(totalPrice, breakdown, priceNote, showPriceNote, vehicle), stateChannel)
                    }

                    is RateSelected -> {
                        // Ignored when there is no selected spot or no rate matches the group id.
                        // Otherwise the id is kept for ClearScreen, and status, amenities and
                        // price are re-sent; refund info and the header are left as they were.
                        val spot = sharedViewModel.selectedSpot ?: return
                        val rate = spot.hourlyRates.firstOrNull { it.ruleGroupId == action.ruleGroupId } ?: return
                        selectedRuleGroupId = action.ruleGroupId
                        showSpotStatus(rate, spot)
                        rate.amenities?.let {
                            sendState(Amenities(it), stateChannel)
                        }
                        showPriceBreakdown(spot, rate)
                    }
                    else -> {}
                }
            }
        }

    }


    /**
     * Must be called before any action is handled. Each time prefers the shared explicit default
     * and falls back to the power-booking window; if both are missing the time stays null and
     * ScreenOpened loads nothing.
     */
    fun setSearchViewModel(searchViewModel: SpotSearchViewModel) {
        sharedViewModel = searchViewModel
        endTime = searchViewModel.defaultEndDateTime ?: searchViewModel.powerBookingTime?.endTime
        startTime = searchViewModel.defaultStartDateTime ?: searchViewModel.powerBookingTime?.startTime
    }

}
