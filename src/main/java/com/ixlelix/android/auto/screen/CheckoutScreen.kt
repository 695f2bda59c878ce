/*
 * Shows a car-display checkout for the facility picked in the shared search view model, then books
 * it. On create it fetches the facility's spots, stores the result in viewModel.selectedSpot and
 * moves screenState to SPOT. Each change to screenState invalidates the screen, so onGetTemplate
 * builds one of four templates. The book action runs checkout, which creates a reservation with
 * the chosen profile's default card and, on success, replaces the screen stack with a reservation
 * screen. Analytics events go out at search, checkout start, attempt and completion, and all of
 * them read the user loaded in onCreate.
 */
package com.ixlelix.android.auto.screen

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import usecase.CurrentReservationUseCase
import usecase.GetReservationUseCase

import com.ixlelix.android.datamodel.PriceBreakdownFeeTypes
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.android.viewmodel.SearchViewModel2
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.params.PurchaseRequestParamsBuilder
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository

import app.analytics.EventTracker
import app.booking.util.DurationCalculator
import app.booking.util.formatIsoCalendar
import app.booking.util.logThrowable
import app.booking.util.findRateByRuleGroup
import app.booking.util.hasNoRuleGroup
import app.booking.util.hasOversizeFee
import app.booking.util.rateEndCalendar
import app.booking.util.rateEndDate
import app.booking.util.rateStartCalendar
import app.booking.util.totalPrice
import app.inject.ComponentHolder
import app.model2.ReservationModel
import app.quote.model.getCurrencyType
import app.quote.model.toSpotModel
import app.res.Drawables
import app.res.StringIds
import app.text.formatDateRangeText
import app.text.getVehicleTitle

import java.util.Date
import java.util.UUID

import javax.inject.Inject

import kotlin.math.min
import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The screen observes its own lifecycle so that onCreate can start the spot fetch and load the
 * user. Injection runs in init before the observer is registered.
 */
class CheckoutScreen(carContext: CarContext) : Screen(carContext), DefaultLifecycleObserver {
    init {
        // Must come before addObserver, because registering can dispatch lifecycle callbacks that
        // read the lateinit fields below.
        ComponentHolder.component.injectCheckoutScreen(this)
        lifecycle.addObserver(this)
    }

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    @Inject
    lateinit var getReservationUseCase: GetReservationUseCase

    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var searchRepository: SearchRepository

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @Inject
    lateinit var getMostRecentReservation: CurrentReservationUseCase

    /**
     * Shared search state. This screen writes only selectedSpot and reads spotId, the start, end,
     * now and search times, searchAction, searchType, currentIcon and sessionStartTime.
     */
    @Inject
    lateinit var viewModel: SearchViewModel2
    /**
     * Starts as LOADING. The observable callback fires on every assignment, even of the same
     * value, so each set makes the host ask onGetTemplate for a fresh template.
     */
    private var screenState by Delegates.observable(ScreenState.LOADING) { _, _, _ -> invalidate() }
    private val screenTitle: String by lazy {
        carContext.getString(StringIds.checkoutTitle)
    }
    /**
     * Assigned in onCreate. Checkout and every tracking method read it, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var user: UserEntity

    /**
     * Books the selected spot with the default business card when businessProfile is true,
     * otherwise the default personal card. The screen switches to LOADING first. If no spot or
     * facility is selected, it returns at that point and stays LOADING.
     */
    private fun checkout(vehicle: VehicleEntity?, businessProfile: Boolean) {
        val creditCard = when (businessProfile) {
            true -> creditCardRepository.getDefaultBusinessCard()
            else -> creditCardRepository.getDefaultPersonalCard(false)
        }
        val paymentMethod = CreditCardPaymentMethod(creditCard)
        screenState = ScreenState.LOADING
        // May be null when no spot is selected; the null is then passed on to getCreditAmount.
        val currency = viewModel.selectedSpot?.toSpotModel()?.getCurrencyType()
        val spot = viewModel.selectedSpot
        val facility = viewModel.selectedSpot?.facility
        if (spot == null || facility == null) return
        // The attempt is tracked before the purchase request starts, so it is recorded whatever
        // the outcome.
        trackCheckoutAttempt(paymentMethod = paymentMethod, vehicle = vehicle)
        viewModel.viewModelScope.launch {
            // Credit is requested whenever the user has any credit above zero in the spot's
            // currency. The amount is not passed here.
            val params = PurchaseRequestParamsBuilder(ixleLixAnalytics)
                    .withFacilityId(viewModel.spotId)
                    .withSpot(spot)
                    .withIxleLixCredit(userRepository.getCreditAmount(currency) > 0)
                    .withPaymentMethod(paymentMethod)
                    .withPhoneNumber(user.phoneNumber)
                    .withVehicle(vehicle)
                    .build()
            // Any error from the reservation flow is logged and shows the checkout error. The
            // catch covers upstream failures only, so exceptions thrown inside the collect block
            // are not handled by it.
            reservationRepository.createReservationDefaults(facility, params)
                    .catch {
                        logThrowable(it)
                        screenState = ScreenState.CHECKOUT_ERROR
                    }
                    .collect {
                        // A response without a rental id, or whose reservation cannot be loaded,
                        // shows the checkout error.
                        val rentalId = it?.reservation?.rentalId
                        if (rentalId != null) {
                            // Completion is tracked only when the reservation can be loaded by its
                            // rental id.
                            val reservation = getReservationUseCase(rentalId)?.also { reservation ->
                                trackCheckoutComplete(paymentMethod, reservation, businessProfile, vehicle)
                            }
                            if (reservation != null) {
                                // Popping to root before the push makes back from the reservation
                                // screen skip this checkout rather than return to it.
                                screenManager.popToRoot()
                                screenManager.push(ReservationScreen(carContext, reservation.rentalId, viewModel.currentIcon))
                            } else {
                                screenState = ScreenState.CHECKOUT_ERROR
                            }
                        } else {
                            screenState = ScreenState.CHECKOUT_ERROR
                        }
                    }
        }
    }

    /**
     * Loads availability for viewModel.spotId between viewModel.now and viewModel.searchTime. It
     * runs in viewModelScope, so its lifetime follows the view model rather than this screen.
     */
    private fun fetchSpot() {
        val fingerprint = userRepository.getFingerprint()
        viewModel.viewModelScope.launch {
            // Two fresh random UUIDs are generated per call. The vehicle info id is null when
            // there is no default vehicle.
            val options = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                UUID.randomUUID().toString(),
                UUID.randomUUID().toString(),
                viewModel.searchAction,
                viewModel.now,
                viewModel.searchTime,
                ixleLixAnalytics,
                vehicleRepository.getDefaultVehicle()?.vehicleInfoId
            )

            getTransientFacilitySpots(
                facilityId = viewModel.spotId,
                options = options,
                creditCardRepository = creditCardRepository,
                searchRepository = searchRepository,
                timeIn = viewModel.now,
                timeOut = viewModel.searchTime,
                fingerPrint = fingerprint
            ).catch {
                // A failed availability call shows the availability error and never reaches SPOT.
                logThrowable(it)
                screenState = ScreenState.AVAILABILITY_ERROR
            }.map {
                // Must run before collect. trackProductSearched and trackCheckoutStarted read
                // viewModel.selectedSpot, so storing the spot first is what lets them see it. Each
                // emission is stored, tracked and sets SPOT again.
                viewModel.selectedSpot = it
            }.collect {
                trackProductSearched()
                trackCheckoutStarted()
                screenState = ScreenState.SPOT
            }
        }
    }

    /**
     * Builds the checkout pane from the selected spot's rate group, the default vehicle, the
     * user's credit and the payment profile. It has a book action plus rows for the spot, dates,
     * vehicle (sometimes) and payment.
     */
    private fun getCheckoutTemplate(): PaneTemplate {
        val rate = findRateByRuleGroup(viewModel.selectedSpot)
        val vehicle = vehicleRepository.getDefaultVehicle()
        // True when the rate's end date lies after viewModel.searchTime. For example, a rate
        // ending at 18:00 against a search time of 17:00 adds the price change notice to the date
        // row.
        val priceChange = rate != null && rate.rateEndDate()?.after(viewModel.searchTime.time) == true
        var oversize = false
        if (rate != null) {
            val feeItems = rate.priceBreakdownFee?.items
            if (!feeItems.isNullOrEmpty()) {
                // Set when any fee item of the rate has the oversize fee type. With no rate or no
                // fee items it stays false.
                oversize = feeItems.any {
                    it.type == PriceBreakdownFeeTypes.OVERSIZE.feeType
                }
            }
        }
        // With no rate the price is 0, so the action reads as booking for zero.
        val price = rate?.price ?: 0
        val currencyType = rate?.currencyType ?: viewModel.selectedSpot?.toSpotModel()?.getCurrencyType()
        val ixleLixCredit = userRepository.getCreditAmount(currencyType)
        // Credit is capped at the price. With price 1500 and credit 2000, creditApplied is 1500
        // and priceAfterCredit is 0. With credit 500, creditApplied is 500 and priceAfterCredit is
        // 1000.
        val priceAfterCredit = if (ixleLixCredit > 0) {
            price - min(ixleLixCredit, price)
        } else {
            price
        }
        val creditApplied = if (ixleLixCredit > 0) min(ixleLixCredit, price) else 0
        val recentReservation = getMostRecentReservation()
        // Users without a business profile always pay personally. A business user follows the most
        // recent reservation's flag and defaults to business when there is no recent reservation.
        var isBusiness = userRepository.hasBusinessProfile()
        if (isBusiness) {
            // A business user pays with the profile of the most recent reservation, if there is one.
            isBusiness = recentReservation?.isBusinessRental ?: true
        }
        val profile = if (isBusiness) {
            userRepository.getBusinessProfile()
        } else {
            userRepository.getPersonalProfile()
        }
        // A missing profile or card passes nulls into the card details string.
        val card = creditCardRepository.findCard(profile?.defaultCardId)
        val cardDetails = carContext.applicationContext.getString(
            StringIds.cardDetails,
            card?.abbreviation,
            card?.lastFourDigits
        )
        // This depends only on whether a business profile exists, not on the profile chosen above.
        // So a business user paying personally still gets a profile icon.
        val isPaidInFull = userRepository.hasBusinessProfile()
        // The vehicle row appears when the facility charges an oversize fee or the spot requires a
        // license plate.
        val includeVehicle = viewModel.selectedSpot?.facility?.hasOversizeFee == true || viewModel.selectedSpot?.isLicensePlateRequired == true

        val checkoutPaneBuilder = Pane.Builder()

        // Checkout action
        checkoutPaneBuilder.addAction(
            Action.Builder()
                .setTitle(carContext.getString(StringIds.bookForPrice, priceFormatter.formatAmount(priceAfterCredit)))
                .setBackgroundColor(CarColor.PRIMARY)
                .setOnClickListener { checkout(vehicle, isBusiness) }
                .build()
        )

        // Spot Name
        checkoutPaneBuilder.addRow(
            Row.Builder()
                .setTitle(viewModel.selectedSpot?.facility?.getName(false) ?: "")
                .setImage(viewModel.currentIcon, Row.IMAGE_TYPE_LARGE)
                .build()
        )

        // Date Range
        val diRow = Row.Builder()
        // The date row shows the view model's start and end times, formatted in the start time's
        // zone.
        diRow.setImage(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext,
                    Drawables.dateRange
                )
            ).build(), Row.IMAGE_TYPE_ICON
        )
        diRow.setTitle(
            DateFormatter.formatDateRangeText(
                carContext,
                viewModel.startTime.time,
                viewModel.endTime.time,
                viewModel.startTime.timeZone
            )
        )
        if (priceChange) {
            diRow.addText(carContext.getString(StringIds.priceChangeNotice))
        }
        checkoutPaneBuilder.addRow(diRow.build())


        // Vehicle Info
        if (includeVehicle) {
            val vehicleRow = Row.Builder()
            vehicleRow.setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        Drawables.vehicle
                    )
                ).build(), Row.IMAGE_TYPE_ICON
            )
            vehicleRow.setTitle(
                getVehicleTitle(
                    vehicle,
                    carContext
                )
            )

            if (oversize) {
                val fees = rate?.priceBreakdownFee?.items
                // The first call cannot fail here: oversize is only true when this same list holds
                // an oversize item.
                val oversizeCost = fees?.first {
                    it.type == PriceBreakdownFeeTypes.OVERSIZE.feeType
                }?.totalPrice ?: 0
                vehicleRow.addText(
                    carContext.getString(
                        StringIds.oversizeFee,
                        priceFormatter.formatAmount(oversizeCost)
                    )
                )
            }
            checkoutPaneBuilder.addRow(vehicleRow.build())
        }

        // Pricing
        val paymentRow = Row.Builder()

        // Business-profile users get a business or personal icon, chosen by the selected profile's
        // type, plus its email when present. Everyone else gets a card icon.
        if (isPaidInFull) {
            if (profile?.profileType == UserProfileEntity.UserProfileType.BUSINESS) {
                paymentRow.setImage(
                    CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext,
                            Drawables.businessProfile
                        )
                    ).build(), Row.IMAGE_TYPE_ICON
                )
            } else {
                paymentRow.setImage(
                    CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext,
                            Drawables.personalProfile
                        )
                    ).build(), Row.IMAGE_TYPE_ICON
                )
            }
            profile?.emailAddress?.let {
                paymentRow.addText(it)
            }
        } else {
            paymentRow.setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        Drawables.creditCard
                    )
                ).build(), Row.IMAGE_TYPE_ICON
            )
        }

        // The title repeats the amount after credit, followed by the card abbreviation and last
        // four digits.
        paymentRow.setTitle(priceFormatter.formatAmount(priceAfterCredit) + " " + cardDetails)
        // The credit line is added only when some credit actually reduced the price.
        if (creditApplied > 0) {
            paymentRow.addText(
                carContext.getString(
                    StringIds.creditApplied,
                    priceFormatter.formatAmount(creditApplied)
                )
            )
        }
        checkoutPaneBuilder.addRow(paymentRow.build())

        return PaneTemplate.Builder(checkoutPaneBuilder.build())
            .setHeaderAction(Action.BACK)
            .setTitle(screenTitle)
            .build()
    }

    /**
     * Used for both error states. It shows the message for the given string resource with a back
     * action and the standard error icon.
     */
    private fun getErrorTemplate(@StringRes errorId: Int): MessageTemplate {
        return MessageTemplate.Builder(carContext.getString(errorId))
            .addAction(Action.BACK)
            .setTitle(screenTitle)
            .setIcon(CarIcon.ERROR)
            .build()
    }

    /**
     * Shown while screenState is LOADING, both before the spot arrives and during checkout.
     */
    private fun getLoadingTemplate(): PaneTemplate {
        return PaneTemplate.Builder(
            Pane.Builder()
                .setLoading(true)
                .build()
        )
            .setHeaderAction(Action.BACK)
            .setTitle(screenTitle)
            .build()
    }

    /**
     * Sends the checkout attempt event using the selected spot, with "no_results" when there is no
     * facility city. It reads user, so user must already be assigned.
     */
    private fun trackCheckoutAttempt(paymentMethod: PaymentMethod, vehicle: VehicleEntity?) {
        ixleLixAnalytics.trackCheckoutAttempted(
            viewModel.searchType, user.emailAddress, null,
            viewModel.selectedSpot?.facility?.physicalCity ?: "no_results",
            viewModel.selectedSpot?.toSpotModel()?.getCurrencyType(), true, null,
            vehicle?.licensePlateNumber,
            viewModel.selectedSpot?.hasOversizeFee(),
            viewModel.selectedSpot?.facility, paymentMethod, 1,
            false, viewModel.selectedSpot.totalPrice(false, null), null, viewModel.startTime, viewModel.endTime,
            EventTracker.CheckoutSource.OTHER, true, vehicle?.vehicleId, false,
            0, viewModel.selectedSpot?.facility?.addresses?.firstOrNull()?.country ?: "", false,
            viewModel.selectedSpot?.hasNoRuleGroup() ?: false
        )
    }

    @VisibleForTesting
    internal fun trackCheckoutComplete(paymentMethod: PaymentMethod, reservation: ReservationModel?, isBusinessProfile: Boolean, vehicle: VehicleEntity?) {
        // FSA is reported only for credit card payments whose card is found in the repository.
        // Otherwise it is false.
        val paymentCard = (paymentMethod as? CreditCardPaymentMethod)?.let { creditCardRepository.findCard(it.creditCardId) }
        val isFSA = paymentCard?.isFsaCard ?: false
        val spot = viewModel.selectedSpot
        val searchType = viewModel.searchType
        val userEmail = user.emailAddress
        val purchaseLocation = spot?.facility?.physicalCity ?: ""
        val reservationId = reservation?.rentalId
        // Falls back to "-1" when the calendar cannot be formatted.
        val spotEnd = viewModel.endTime.formatIsoCalendar() ?: "-1"
        val spotStart = viewModel.startTime.formatIsoCalendar() ?: "-1"
        val currencyType: String? = spot?.toSpotModel()?.getCurrencyType()
        // The start calendar comes from the spot's rate, while the end calendar is the view
        // model's end time.
        val spotStartCalendar = spot.rateStartCalendar()
        val endCalendar = viewModel.endTime
        val licensePlate = vehicle?.licensePlateNumber
        val facility = spot?.facility
        val isOversize = spot?.hasOversizeFee()
        val vehicleMake = reservation?.vehicle?.make ?: ""
        val vehicleModel = reservation?.vehicle?.model ?: ""
        ixleLixAnalytics.trackCheckoutCompleted(searchType, userEmail, null,
            false, 1, isBusinessProfile, isFSA, purchaseLocation,
            reservationId, spotStart, spotEnd, currencyType,
            spotStartCalendar, endCalendar,
            null, null, null, null, null, true,
            licensePlate, facility, isOversize, true, vehicleMake,
            vehicleModel, vehicle?.vehicleId, reservation?.price ?: 0,
            paymentMethod, EventTracker.CheckoutSource.OTHER, spot?.hasNoRuleGroup()
                ?: false,
            true, sessionStartTime = this.viewModel.sessionStartTime,
            sessionId = SessionTracker.sessionId, sessionSearchCount = this.searchRepository.getSessionSearchCount()
        )
    }

    /**
     * Reports the checkout view. bookingLength is the minutes between start and end time, and
     * createdToActionStarted the minutes between start time and now. It then starts the timer that
     * later measures the time to purchase.
     */
    @VisibleForTesting
    internal fun trackCheckoutStarted() {
        val bookingLength = DurationCalculator.diffMinutes(viewModel.endTime.time, viewModel.startTime.time)
        val createdToActionStarted = DurationCalculator.diffMinutes(viewModel.startTime.time, Date())

        ixleLixAnalytics.trackActionStarted(EventTracker.ScreenName.CHECKOUT, viewModel.selectedSpot, viewModel.selectedSpot?.facility, viewModel.searchType, viewModel.startTime, viewModel.endTime,
            null, null, null, null, null, viewModel.selectedSpot?.facility?.physicalCity
            ?: "no_results", viewModel.selectedSpot?.lowestPrice ?: 0, null, user.emailAddress, createdToActionStarted, bookingLength,
            EventTracker.CheckoutSource.OTHER, false, true, sessionStartTime = this.viewModel.sessionStartTime, sessionId = SessionTracker.sessionId, sessionSearchCount = this.searchRepository.getSessionSearchCount()
        )
        ixleLixAnalytics.startTiming("checkout_to_purchase duration")
    }

    /**
     * Sends nothing when the selected spot has no rate start calendar. The search type label is
     * "quick rebook recent" only for the REBOOK_RECENT_RESERVATION action.
     */
    @VisibleForTesting
    internal fun trackProductSearched() {
        // Each call gets a new random request id.
        fun randomId(): String = UUID.randomUUID().toString()

        val searchId = randomId()
        val spot = viewModel.selectedSpot
        spot?.rateStartCalendar()?.let { startCal ->
            ixleLixAnalytics.trackProductSearched(searchAction = viewModel.searchAction, requestId = searchId, sessionStartTime = this.viewModel.sessionStartTime, spotInventorySearchType = SearchType.TRANSIENT, userSearchType = if (viewModel.searchAction == SearchAction.REBOOK_RECENT_RESERVATION) "quick rebook recent" else "search landing screen",
                sessionId = SessionTracker.sessionId, startDate = startCal.time, endDate = spot.rateEndCalendar()?.time, spots = listOf(spot), searchLocation = spot.location,
                searchLocationHint = viewModel.selectedSpot?.facility?.physicalCity, isAutofilled = true,
                sessionSearchCount = searchRepository.getSessionSearchCount())
        }
    }

    /**
     * The fetch is launched on the IO dispatcher, and fetchSpot itself launches into
     * viewModelScope. The user is loaded synchronously right after that launch.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        owner.lifecycleScope.launch(Dispatchers.IO) {
            fetchSpot()
        }
        user = userRepository.getCurrentUser()
    }

    /**
     * Unregisters the observer added in init before the lifecycle finishes.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    /**
     * Rebuilds the template for the current state. It is called again after each invalidate
     * triggered by a screenState change.
     */
    override fun onGetTemplate(): Template {
        return when (screenState) {
            ScreenState.LOADING -> getLoadingTemplate()
            ScreenState.SPOT -> getCheckoutTemplate()
            ScreenState.CHECKOUT_ERROR -> getErrorTemplate(StringIds.checkoutError)
            ScreenState.AVAILABILITY_ERROR -> getErrorTemplate(StringIds.availabilityError)
        }
    }

    /**
     * These overrides only delegate to the default observer methods.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * LOADING is shown at start and during checkout. SPOT follows a successful fetch.
     * CHECKOUT_ERROR and AVAILABILITY_ERROR come from failures in checkout and fetchSpot.
     */
    enum class ScreenState {
        LOADING,
        SPOT,
        CHECKOUT_ERROR,
        AVAILABILITY_ERROR
    }
}
