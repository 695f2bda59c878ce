package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.SpotHeroAnalytics
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.CheckoutFragment
import com.ixlelix.android.model.AddOnItem
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.extensions.getAirportFacilitySpots
import com.ixlelix.extensions.getFacilityRates
import com.ixlelix.extensions.getSpotsForEvent
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.model.dto.PurchaseDTO
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import app.text.formatDateRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import models.OperatorInstructions
import res.R
import app.config.SecretKeys
import spotmodel.currencyType
import spotmodel.toSpotModel
import timber.log.Timber
import app.booking.util.DurationCalculator
import utils.hasOversizeFee
import utils.parseDate
import utils.rateEndDate
import utils.rateStartDate
import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID

class CheckoutViewModel(application: Application) : AndroidViewModel(application) {

    interface CheckoutViewModelListener {
        fun onEvent(event: CheckoutNotification)
    }

    private var address: String? = null
    private var promoCode: String? = null
    var cardToken: String? = null
        private set
    private var currentUser: UserEntity? = null
    private var checkoutId: String? = null
    private var bookingReference: String? = null
    private var addOnSelectionCallback: CheckoutFragment.CheckoutCallback? = null
    private var searchReferrer: String? = null
    private var isSubmitting = false
    private var checkDetails: CheckDTO? = null
    private var cachedItems: List<*>? = null
    var destination: DestinationDTO? = null
        private set
    private var totalPrice: Double? = null
    lateinit var spotStartDate: Calendar
    lateinit var searchType: SearchType
    private var accountId: Long? = null
    var spot: Spot? = null
        private set
    private var operatorInfo: FacilityOperatorInfoDTO? = null
    var facility: FacilityEntity? = null
        private set
    var eventId: Long? = null
        private set
    var event: EventDTO? = null
        private set
    lateinit var analyticsEvent: SpotHeroAnalytics.EventType
    private var isAwaitingPayment = false
    private var signInfo: SignInfo? = null
    private var isExtensionRequested = false
    private var listener: CheckoutViewModelListener? = null
    private var activeSessionToken: String? = null
    var cartKey: String? = null
        private set
    var fsaProgram: String? = null
        private set
    var vehicle: VehicleEntity? = null
        private set
    private val userRepository: UserRepository
    private val checkoutRepository: SearchRepository
    private val creditCardUseCase: CreditCardRepository
    private val ixleLixAnalytics: SpotHeroAnalytics
    private val paymentManager: ParkingRepository
    private val reservationUseCase: ReservationRepository
    private val vehicleRepository: VehicleRepository
    private val appPreferences: AppPreferences
    private var vehicleId: Long = 0L
    private lateinit var cart: SpotCart
    private val preferences: SharedPreferences
    private var commuterRateEnabled = false
    private var quantity = 0
    private val lazyTitle: Lazy<Any>
    private val bookingFlow: Lazy<Any>
    val stateLiveData: MutableLiveData<AddOnViewState>
    lateinit var buttonEnabled: MutableLiveData<Boolean>
        private set

    /**
     * Order matters: a multi-day search wins over a multi-item cart, which wins over the single
     * spot. With no spot the summary is an empty string.
     */
    private fun formatSummary(): String = when {
        searchBundle.isMultiDay -> {
            val availableDate = DateFormatter.getFormat(6)
            // joinToString with limit 8 shows at most eight dates and then the default "..."
            // marker, so 10 dates render as 8 entries followed by "...".
            searchBundle.dates.joinToString(separator = " | ", limit = 8) { d ->
                formatDateTime(availableDate, d)
            }
        }
        // Start dates are sorted so the summary reads in time order whatever order the cart holds.
        // hourlyRates[0] throws if an item has no rates.
        cart.items.size >= 2 -> {
            val availableDate = DateFormatter.getFormat(6)
            cart.items.map { item ->
                rateStartDate(item.spot.hourlyRates[0])
            }.sorted().joinToString(separator = " | ", limit = 8) { dt -> formatDateTime(availableDate, dt) }
        }
        else -> spot?.let { currentSpot ->
            val eventTimeZone = TimeZone.getTimeZone("UTC")
            // A selected extension's end time, parsed as UTC, replaces the end of the first hourly
            // rate. first() throws on an empty rate list.
            val endDate = currentSpot.selectedExtensionItem
                ?.endTime
                ?.parseDate(eventTimeZone)
                ?: rateEndDate(currentSpot.hourlyRates.first())
            formatDateRange(
                getApplication<Application>(),
                rateStartDate(currentSpot.hourlyRates.first()),
                endDate,
                currentSpot.timeZone
            )
        } ?: ""
    }

    private fun onError(error: ErrorResponse?) {
        setLoadingState(false)
        Timber.e(error?.firstMessage())
    }

    private fun submitPurchase(
        clientSecret: String,
        purchases: List<PurchaseDTO>,
        paymentMethod: PaymentMethod?
    ) {
        // Quantity is the whole cart only when a profile is selected, otherwise 1.
        val quantity = if (uiStateOf().isProfileSelected) cart.items.size else 1
        val creditCard = creditCardUseCase.findCard(clientSecret)
        val isFsaCard = creditCard?.isFsaCard ?: false
        val spotCity = spot?.facility?.physicalCity ?: ""
        val currency = spot?.toSpotModel()?.currencyType() ?: ""
        // With no purchases the amount stays 0 and rentalId is null, because rentalId comes from
        // the first purchase only.
        var amount = 0
        for (purchase in purchases) {
            amount += purchase.price
        }
        val rentalId = purchases.firstOrNull()?.detail?.rentalId
        submitReservation(
            quantity,
            currency,
            amount,
            isFsaCard,
            spotCity,
            rentalId,
            vehicle,
            paymentMethod
        )
    }

    private fun formatDateTime(dateFormat: DateFormat, date: Date): CharSequence =
        dateFormat.format(date)

    private fun reloadCheckout() {
        setLoadingState(true, R.string.checkout_loading)
    }

    private fun logCheckoutEvent() {
        // spotStartDate is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        val reservationLength = DurationCalculator.diffMinutes(spotEndDate.time, spotStartDate.time)
        val leadTime = DurationCalculator.diffMinutes(spotStartDate.time, Date())
        val originalPrice = uiStateOf().originalPrice
        val spotId = spot?.id
        val currency = spot?.toSpotModel()?.currencyType()
        val searchType = searchType
        val partnerId = cartKey
        val spotHasOversizeFee = spot?.hasOversizeFee()
        ixleLixAnalytics.trackReservationDetails(
            spotId,
            currency,
            searchType,
            reservationLength,
            leadTime,
            originalPrice,
            partnerId,
            spotHasOversizeFee
        )
        // If the spot's facility has no city, the facility is looked up by spot id. If that also
        // gives null, "no_results" is sent as the city.
        var cityName = spot?.facility?.physicalCity
        if (cityName.isNullOrBlank()) {
            val currentSpot = spot
            if (currentSpot != null) {
                val facilityById = reservationUseCase.getFacilityById(currentSpot.id)
                if (facilityById != null) {
                    cityName = facilityById.physicalCity
                }
            }
        }
        ixleLixAnalytics.sendCheckoutStarted(
            SpotHeroAnalytics.ScreenName.CHECKOUT,
            spot,
            facility,
            this.searchType,
            spotStartDate,
            spotEndDate,
            event?.id,
            event?.title,
            destination?.airport?.iataCode,
            eventId,
            userSearch?.googlePlaceId,
            cityName ?: "no_results",
            originalPrice,
            searchReferrer,
            currentUser?.emailAddress,
            leadTime,
            reservationLength,
            analyticsEvent,
            searchBundle.isMultiDay,
            false,
            isExtensionRequested,
            signInfo,
            searchId,
            SessionTracker.getSessionId(),
            checkoutRepository.indexMap
        )
    }

    fun notifyCheckoutAction(id: Long, message: String?, success: Boolean) {
        // The card token is passed only while awaiting payment; otherwise null goes out.
        addOnSelectionCallback?.onCheckoutConfirmed(
            id,
            isAwaitingPayment,
            if (isAwaitingPayment) cardToken else null,
            message,
            success
        )
    }

    fun refreshUser(isExtensionEligible: Boolean) {
        Timber.d("Update CheckoutFragment")
        // The promo code is re-read on every refresh, so a code saved elsewhere is picked up here.
        promoCode = preferences.getString("promo_code", null)
        val user = userRepository.getCurrentUser()
        currentUser = user
        // Without a current user nothing below runs, and state is not refreshed.
        if (user != null) {
            refreshExtensionState(user.isGuest)
            updatePhoneNumber(user.phoneNumber)
            if (!isExtensionEligible) {
                // Guests pass a null email to setPromoError.
                val email = if (user.isGuest) {
                    null
                } else {
                    user.emailAddress
                }
                setPromoError(email)
            }
            val activePaymentId = promoCode
            // Guests never get an active payment id set here.
            if (!user.isGuest) {
                // Staff accounts without a saved promo code get the built-in staff code
                if (activePaymentId.isNullOrEmpty() && user.emailAddress.endsWith("@company.example")) {
                    setActivePaymentId(SecretKeys.getShiftedLabel())
                } else if (!activePaymentId.isNullOrEmpty()) {
                    setActivePaymentId(activePaymentId)
                }
            }
            // The commuter rate needs a non-guest user with credit above 0.
            commuterRateEnabled = !user.isGuest && userRepository.getCreditAmount(checkoutId) > 0
            if (hasSavedVehicles()) {
                setVehicle(vehicleRepository.getVehicle(vehicleId), false)
            } else {
                setVehicle(null, true)
            }
            val businessProfile = userRepository.getBusinessProfile()
            val resellerPromoCode = businessProfile?.resellerPromoCode
            // An empty reseller promo code is stored as null, the same as no code.
            val activeSessionToken = if (!resellerPromoCode.isNullOrEmpty()) resellerPromoCode else null
            this.activeSessionToken = activeSessionToken
            // The spot change is applied before refreshState so the refreshed state sees it.
            onSpotChanged(null)
            refreshState()
        }
    }

    fun updatePhoneNumber(str: String?) {
        // A non-null address forces the licence plate to be required. A null address is shown as
        // "".
        viewModelScope.launch {
            setPhoneNumber(str)
            val currentState = uiStateOf()
            var isLicensePlateRequired = currentState.isLicensePlateRequired
            var currentAddress = address
            if (currentAddress != null) {
                isLicensePlateRequired = true
            } else {
                currentAddress = ""
            }
            val currentSpot = spot
            stateLiveData.value = currentState.copy(
                address = currentAddress,
                isLicensePlateRequired = isLicensePlateRequired,
                isPhoneNumberRequired = currentSpot != null && currentSpot.isPhoneNumberRequired
            )
            // uiStateOf() is read again so the payment method comes from the state just assigned.
            selectPaymentMethod(uiStateOf().paymentMethod)
            // Checkout state is recomputed only while the button is enabled.
            if (buttonEnabled.value == true) {
                updateCheckoutState()
            }
        }
    }

    fun submitCheckout() {
        // An expired quote is never submitted. Rates are reloaded and RATE_EXPIRED is sent
        // instead.
        if (isQuoteValid()) {
            val user = currentUser
            if (user != null) {
                // With no user or facility, submission silently does nothing.
                val currentFacility = facility
                if (currentFacility != null) {
                    val addOnsList = uiStateOf().addOnUpsells
                    val addOnsList2 = ArrayList<AddOnItem>()
                    for (obj in addOnsList) {
                        if (obj.isSelected) {
                            addOnsList2.add(obj)
                        }
                    }
                    // A payment method must be selected by now; !! throws a NullPointerException
                    // otherwise.
                    val paymentStarted = uiStateOf().paymentMethod!!
                    submitBooking(user, paymentStarted, address, currentFacility, bookingReference, addOnsList2)
                }
            }
        } else {
            loadRates()
            listener?.onEvent(CheckoutNotification(CheckoutNotificationType.RATE_EXPIRED))
        }
    }

    fun setSelectedIndex(index: Int) {
        // -1 means no selection and leaves quantity and all state unchanged.
        if (index != -1) {
            quantity = index
            updateBookingSummary()
            updateCartState()
            refreshSearchState()
            updatePaymentState(uiStateOf().paymentMethod)
        }
    }

    fun loadRates() {
        // The vehicle is fetched again on each load so the oversize flag and vehicleInfoId match
        // the current choice.
        vehicle = vehicleRepository.getVehicle(vehicleId)
        val vehicleInfoId = vehicle?.vehicleInfoId
        val sessionToken = userRepository.sessionToken
        // An airport search takes precedence over the event search type. Without accountId no
        // request is made.
        val ratesFlow: Flow<*>? = if (userSearch?.isAirportSearch == true) {
            val airportId = accountId
            if (airportId != null) {
                getAirportFacilitySpots(
                    airportId,
                    spotStartDate,
                    spotEndDate,
                    checkoutRepository,
                    vehicle?.isOversize,
                    vehicleInfoId,
                    sessionToken
                )
            } else {
                null
            }
        } else if (searchType == SearchType.EVENT) {
            val facilityId = facility?.id
            val currentEventId = eventId
            if (facilityId != null && currentEventId != null) {
                // The destination is fetched and stored first, then event spots are requested with
                // it. flatMapConcat keeps the two calls in sequence. event!! throws if eventId is
                // set but event is not.
                paymentManager.getDestination(currentEventId).flatMapConcat { dto ->
                    setDestination(dto)
                    getSpotsForEvent(
                        facilityId,
                        event!!,
                        destination,
                        SearchAction.SEARCH,
                        checkoutRepository,
                        creditCardUseCase,
                        ixleLixAnalytics,
                        sessionToken,
                        vehicle?.vehicleInfoId,
                        vehicle?.isOversize
                    )
                }
            } else {
                null
            }
        } else {
            val currentFacility = facility
            if (currentFacility != null) {
                getFacilityRates(
                    currentFacility.facilityId,
                    RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                        UUID.randomUUID().toString(),
                        UUID.randomUUID().toString(),
                        SearchAction.DATE_CHANGED,
                        spotStartDate,
                        spotEndDate,
                        ixleLixAnalytics,
                        vehicle?.vehicleInfoId
                    ),
                    creditCardUseCase,
                    checkoutRepository,
                    spotStartDate,
                    spotEndDate,
                    currentFacility.physicalLatitude,
                    currentFacility.physicalLongitude,
                    vehicle?.isOversize,
                    searchBundle.dates,
                    searchBundle.freeHoursSize,
                    false,
                    vehicleInfoId,
                    sessionToken
                )
            } else {
                null
            }
        }
        // collect() with no action runs the flow only for its side effects. viewModelScope cancels
        // it when the view model is cleared.
        if (ratesFlow != null) {
            viewModelScope.launch {
                ratesFlow.collect()
            }
        }
    }

    fun updateCheckoutState() {
        // Operator instructions are shown only when there is a non-blank address.
        if (address.isNullOrBlank()) {
            stateLiveData.value = uiStateOf().copy(operatorInstructions = null)
        } else {
            stateLiveData.value = uiStateOf().copy(operatorInstructions = OperatorInstructions.from(operatorInfo))
        }
    }

    fun removeSpot(spot: Spot) {
        cart.removeSpot(spot)
        updateCartState()
        updatePaymentState(uiStateOf().paymentMethod)
        // The spot-change handler runs only if the state is not yet accepted, after cart and
        // payment state are updated.
        if (!uiStateOf().isAccepted) {
            onSpotChanged(spot)
        }
    }
}
