package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ar.Tracker
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.CheckoutFragment
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.PaymentMethodMapper
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import app.booking.util.findRateByRuleGroup
import app.booking.util.rateEndDate
import app.booking.util.rateStartDate
import app.booking.util.totalPrice
import app.analytics.CheckoutTracker
import app.analytics.GooglePayLauncher
import kotlinx.coroutines.launch
import app.config.PromoCodeConfig
import app.quote.model.currencyCode
import app.quote.model.toSpotModel
import java.util.Calendar

class CheckoutViewModel(
        application: Application,
        private val userRepository: UserRepository,
        private val creditCardRepository: CreditCardRepository,
        private val tracker: Tracker,
        private val searchRepository: SearchRepository,
        private val priceFormatter: CurrencyFormatter,
        private val preferences: SharedPreferences) :
        AndroidViewModel(application) {

    private var initialCode: String? = null
    private var cardToken: String? = null
    var currentUser: UserEntity? = null
        private set
    private var currencyCode: String? = null
    private var referrer: String? = null
    private var origin: CheckoutFragment.Origin? = null
    private var promoCode: String? = null
    private var checkDetails: CheckDTO? = null
    private var submitOnResume: Boolean = false
    var isSpotAccepted: Boolean = false
        private set
    private var paymentStateLoaded: Boolean = false
    private var commuterCardUsed: Boolean = false
    private var addOns: List<Any>? = null
    private var destination: DestinationDTO? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var bookingEligible: Boolean? = null
    lateinit var spotStartDate: Calendar
    lateinit var spotEndDate: Calendar
    lateinit var searchType: SearchType
    lateinit var searchId: String
    var accountId: Long? = null
        private set
    var spot: Spot? = null
        private set
    private var operatorInfo: FacilityOperatorInfoDTO? = null
    var eventName: String? = null
        private set
    private var eventId: Long? = null
    private var event: EventDTO? = null
    lateinit var searchBundle: SearchDataBundle
    lateinit var source: CheckoutTracker.Source
    private var guestCheckout: Boolean = false
    private var autoPayEnabled: Boolean? = null
    private var signInfo: SignInfo? = null
    private var extensionRequested: Boolean = false
    private var listener: CheckoutViewModelListener? = null
    private var cardId: String? = null
    private var spotToken: String? = null
    private var couponCode: String? = null
    private var vehicleId: Long = 0L
    var cart: SpotCart = SpotCart()
        private set
    var commuterRateEnabled: Boolean = false
        private set
    var ruleGroupId: Int = 0
        private set
    val userSearch: UserSearchEntity? by lazy { searchRepository.getUserSearch() }
    private val stateLiveData = MutableLiveData<CheckoutViewState>()

    interface CheckoutViewModelListener {
        fun onCheckoutEvent(event: CheckoutEvent)
    }

    companion object

    fun updateCartState() {
        // The first selected PCP add-on is the upsell; its price is added to every total below and
        // counts as 0 when none is selected.
        val addOnUpsell = currentState().addOnItems.firstOrNull { it is PCPAddOnItem && it.isSelected } as? PCPAddOnItem
        val addDialogAmount = addOnUpsell?.priceInCents ?: 0
        var totalText: String
        var originalPrice: Int
        val currentSpot = spot
        if (currentSpot != null) {
            originalPrice = currentSpot.totalPrice(searchBundle.isMonthly, ruleGroupId) + addDialogAmount
            totalText = priceFormatter.formatAmount(originalPrice, currentSpot.toSpotModel().currencyCode())
        } else {
            totalText = ""
            originalPrice = 0
        }
        currencyCode = spot?.toSpotModel()?.currencyCode()

        // An explicit choice wins; otherwise credits are used for non-guests that have a balance
        commuterRateEnabled = autoPayEnabled
                ?: (currentUser?.isGuest != true && userRepository.getCreditAmount(currencyCode) > 0)

        var promoTotal: Int
        val creditsCoverPrice: Boolean
        val promoEnabled: Boolean
        var taxWarning: Boolean

        // Profile mode prices the whole cart; otherwise the single spot is priced with any check
        // adjustment.
        if (currentState().isProfileSelected) {
            val promoCode: CheckDTO? = if (cart.promoCodeAppliedItems.isNotEmpty()) {
                cart.promoCodeAppliedItems[0].promoCode
            } else null
            val isDiscounted: Boolean
            if (cart.items.isNotEmpty()) {
                promoTotal = cart.priceAfterDiscount + addDialogAmount
                val creditAmount = if (commuterRateEnabled) userRepository.getCreditAmount(currencyCode) else 0
                // Strictly greater, so a credit balance exactly equal to the total does not count
                // as covering it.
                creditsCoverPrice = creditAmount > promoTotal
                // Credit is subtracted before comparing, e.g. cart 1200, credit 300, original 1400
                // gives 900 < 1400, so it counts as discounted.
                isDiscounted = promoTotal - creditAmount < cart.originalPricePennies()
                totalText = priceFormatter.formatAmount(promoTotal, currencyCode)
                originalPrice = cart.originalPricePennies()
            } else {
                isDiscounted = false
                // An empty cart shows a zero total that credits are treated as covering.
                creditsCoverPrice = true
                promoTotal = 0
            }
            // Once accepted, the promo and tax flags are only worked out when a card is selected.
            if (!currentState().isAccepted || cardId != null) {
                if (promoCode != null || isDiscounted) {
                    // The promo entry stays open only while no promo code is applied to the cart
                    // and the spot isn't accepted.
                    promoEnabled = promoCode == null && !currentState().isAccepted
                    val creditAmount = if (commuterRateEnabled) userRepository.getCreditAmount(currencyCode) else 0
                    if (creditAmount > 0 && !isCreditApplied) {
                        val priceAfterCredit = cart.getPriceAfterCredit(creditAmount)
                        totalText = priceFormatter.formatAmount(priceAfterCredit, currencyCode)
                    }
                    taxWarning = true
                } else if (!currentState().isAccepted) {
                    promoEnabled = true
                    taxWarning = isCreditApplied
                } else {
                    promoEnabled = false
                    taxWarning = false
                }
            } else {
                promoEnabled = false
                taxWarning = false
            }
        } else {
            val spotTotalWithAddOn = spot.totalPrice(searchBundle.isMonthly, ruleGroupId) + addDialogAmount
            val creditAmount = getPriceAdjustment(addOnUpsell)
            promoTotal = adjustedPrice(creditAmount)
            creditsCoverPrice = (if (commuterRateEnabled) userRepository.getCreditAmount(currencyCode)
                            else 0) > creditAmount
            val isDiscounted = promoTotal < spotTotalWithAddOn
            // With no check applied and no price cut, the plain spot total stays as the displayed
            // text.
            if (checkDetails == null && !isDiscounted) {
                promoEnabled = !currentState().isAccepted
                taxWarning = false
            } else {
                totalText = priceFormatter.formatAmount(promoTotal, currencyCode)
                // Without a check the promo entry stays open; with one, only when accepted and
                // credit isn't applied.
                promoEnabled = checkDetails == null || !isCreditApplied && currentState().isAccepted
                taxWarning = true
            }
        }
        // Google Pay counts as having no saved card, so the payment form can still be required.
        val noSavedCard = currentState().paymentMethod is GooglePayPaymentMethod || cardToken.isNullOrEmpty()
        val showPayment = currentState().requiresPayment && noSavedCard
        val monthlyOrProfile = searchBundle.isMonthly || currentState().isProfileSelected
        // The promo button is hidden while the payment form shows, and always for monthly or
        // profile checkouts.
        val showPromoCodeButton = if (!showPayment && !monthlyOrProfile) promoEnabled else false
        // Airport searches always show the tax warning.
        if (!taxWarning && userSearch?.isAirportSearch == true) {
            taxWarning = true
        }
        // A rate with a breakdown fee always shows the breakdown, whatever the tax warning says.
        val showPriceBreakdown = if (spotRate?.priceBreakdownFee != null) true else taxWarning

        stateLiveData.value = currentState().copy(
                rate = spotRate,
                totalPriceText = totalText,
                originalPriceInCents = originalPrice,
                paymentSummary = paymentSummary(),
                showPriceBreakdown = showPriceBreakdown,
                showPromoCodeButton = showPromoCodeButton,
                discountedPriceInCents = promoTotal,
                bookingTimes = bookingTimes(),
                currencyCode = currencyCode,
                creditsCoverPrice = creditsCoverPrice)
    }

    fun getCheckoutListener() : CheckoutViewModelListener? {
        return listener
    }

    /**
     * Later steps override earlier ones: preferred Google Pay, then the current or stored card,
     * then the company card for commuter spots, then the Google Pay fallbacks outside profile
     * mode.
     */
    fun resolvePaymentMethod(forceRefresh: Boolean) {
        var result: PaymentMethod?
        if (prefersGooglePay() && !GooglePayLauncher.isUnavailable && !currentState().isAccepted
                && !currentState().isProfileSelected) {
            result = GooglePayPaymentMethod()
        } else {
            result = currentState().paymentMethod
            if (result == null || forceRefresh) {
                // Accepted bookings use the primary card; otherwise the default card.
                val card = if (currentState().isAccepted) creditCardRepository.getPrimaryCard()
                           else creditCardRepository.getDefaultCard()
                result = if (card != null) PaymentMethodMapper.toPaymentMethod(card) else null
            }

            // Commuter-eligible spots use the company card; the FSA tooltip shows when it isn't the profile's default card
            val profile = userProfile
            if (spot?.isCommuterCardEligible == true) {
                val companyCard = creditCardRepository.getCompanyCard()
                commuterCardUsed = true
                val commuterMethod = CreditCardPaymentMethod(companyCard)
                // The tooltip shows unless the "show_fsa_tooltip" preference has been set to
                // false.
                if (profile?.defaultCardId != companyCard?.cardId && preferences.getBoolean("show_fsa_tooltip", true)) {
                    showPcpLearnMore()
                }
                result = commuterMethod
            }
        }
        // These fallbacks run after the commuter override, so a guest gets Google Pay even on a
        // commuter-eligible spot when Google Pay is available.
        if (!currentState().isProfileSelected) {
            if (!GooglePayLauncher.isUnavailable) {
                val bookedWithGooglePay = preferences.getBoolean("booked_with_google_pay", false)
                // A past Google Pay booking is only a fallback when no card was found.
                if (result == null && bookedWithGooglePay) {
                    result = GooglePayPaymentMethod()
                }
            }
            if (currentUser?.isGuest == true && !GooglePayLauncher.isUnavailable) {
                result = GooglePayPaymentMethod()
            }
        }
        applyPaymentMethod(result)
    }

    fun setAddOns(addOns : List<Any>?) {
        this.addOns = addOns
    }

    fun setOrigin(origin: CheckoutFragment.Origin?) {
        this.origin = origin
    }

    fun setDestination(destination: DestinationDTO?) {
        this.destination = destination
    }

    fun setReferrer(referrer: String?) {
        this.referrer = referrer
    }

    val spotRate: Rate?
        get() = spot?.findRateByRuleGroup(ruleGroupId)

    fun setSpotToken(spotToken: String?) {
        this.spotToken = spotToken
    }

    fun setCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }

    fun setCheckoutListener(l: CheckoutViewModelListener?) {
        listener = l
    }

    fun applyPaymentMethod(paymentMethod: PaymentMethod?) {
        var method = paymentMethod
        // FSA cards can only pay for commuter-eligible spots
        if (method is CreditCardPaymentMethod) {
            val card = creditCardRepository.getCreditCard(method.creditCardId)
            if (spot?.isCommuterCardEligible == false && card?.isFsaCard == true) {
                method = null
            }
        }
        // Cart totals are refreshed before the payment state so it sees the current prices;
        // listeners are notified last.
        updateCartState()
        updatePaymentState(method)
        notifyStateChanged()
    }

    /**
     * The first non-empty code is kept; later codes, and null or empty ones, are ignored.
     */
    fun setInitialCodeIfEmpty(code: String?) {
        if (!code.isNullOrEmpty()) {
            if (!initialCode.isNullOrEmpty()) {
                return
            }
            initialCode = code
        }
    }

    fun setPromoCode(code: String?) {
        // Setting the same code again is a no-op, except for the default code, which is always
        // reloaded.
        if (promoCode != PromoCodeConfig.defaultCode() && promoCode == code) {
            return
        }
        clearPromoCodeError()
        // When promo codes aren't allowed, any code is treated as clearing it.
        val newCode = if (currentState().isPromoCodeAllowed) code else null
        promoCode = newCode
        // Loading a code returns early, so the totals are not recomputed here.
        if (newCode != null) {
            loadPromoCode()
            return
        }
        updateCartState()
        updatePaymentState(currentState().paymentMethod)
    }

    fun setExtensionRequested(extensionRequested: Boolean) {
        this.extensionRequested = extensionRequested
    }

    fun loadSearchData(searchDataBundle: SearchDataBundle) {
        searchBundle = searchDataBundle
        accountId = searchDataBundle.spotId
        spotStartDate = searchDataBundle.spotStartDate
        spotEndDate = searchDataBundle.spotEndDate
        searchType = searchDataBundle.searchType
        eventName = searchDataBundle.searchLocation
        latitude = searchDataBundle.searchCoordinates.first
        longitude = searchDataBundle.searchCoordinates.second
        searchId = searchDataBundle.searchId
        eventId = searchDataBundle.destinationId
        event = searchDataBundle.event
        // -1 stands for no rule group when the bundle carries none.
        ruleGroupId = searchDataBundle.ruleGroupId ?: -1
        refreshSearchState()
    }

    fun addSpotToCart(spot: Spot) {
        cart.addSpot(SpotCart.CartItem(null, spot, null))
        updateCartState()
        updateSpot(spot)
        updatePaymentState(currentState().paymentMethod)
        refreshSearchState()
    }

    fun submitBooking(user: UserEntity,
                      paymentMethod: PaymentMethod,
                      searchToken: String?,
                      facility: FacilityEntity,
                      spotQuoteToken: String?,
                      selectedAddOns: List<Any>) {

        sendCheckoutRequest(paymentMethod, selectedAddOns)

        // In cart mode each item carries its own check; otherwise a single item is built from checkDetails
        val items = if (currentState().isProfileSelected) cart.items
        else listOf(SpotCart.CartItem(checkDetails, spot!!, spotRate, checkDetails != null)
        )
        val reserved = currentState().isAccepted
        val guestCheckout = user.isGuest
        // Credit is applied only for non-guest, not yet accepted bookings with a positive balance
        // and the credit toggle on.
        val useCredit = userRepository.getCreditAmount(currencyCode) > 0 && !reserved && !guestCheckout && commuterRateEnabled

        val extensionItem = spot?.selectedExtensionItem
        // Without spot hourly rates, each item uses its own rate or the spot's first hourly rate;
        // items with neither are dropped. A selected extension's quote token replaces the rate's
        // token.
        val hourlyRates = if (hasHourlyRates()) spot?.hourlyRates ?: emptyList() else items.mapNotNull { item ->
            (item.rate ?: item.spot.hourlyRates.firstOrNull())?.let { rate ->
                extensionItem?.meta?.quoteToken?.let { rate.copy(quoteToken = it) } ?: rate
            }
        }
        val endTimeUnixMillis = extensionItem?.endTime
        // The extension's total price is sent as the amount the commuter card covers.
        val amountCommuterCardWillCoverInPennies = extensionItem?.totalPrice

        // Only the first PCP add-on is sent, even if several are selected.
        val addOnUpsell = selectedAddOns.mapNotNull { it as? PCPAddOnItem }.firstOrNull()
        // The request runs in viewModelScope, so collection stops when the view model is cleared.
        viewModelScope.launch {
            parkingRepository.checkout(
                    facility.facilityId,
                    searchId,
                    hourlyRates,
                    paymentMethod,
                    vehicleRepository.getVehicle(currentVehicleId),
                    useCredit,
                    checkDetails?.code,
                    sessionStore.sessionId,
                    referrer,
                    searchToken,
                    spotQuoteToken,
                    endTimeUnixMillis,
                    amountCommuterCardWillCoverInPennies,
                    couponCode,
                    addOnUpsell?.id,
                    addOnUpsell?.priceInCents,
                    profileId = userProfile?.profileId,
                    eventId = event?.id
            ).collect { result ->
                handleCheckoutResult(result, user, paymentMethod)
            }
        }
    }

    fun setSignInfo(signInfo: SignInfo?) {
        this.signInfo = signInfo
    }

    fun refreshExtensionState(extensionEnabled: Boolean) {
        // Shown only when the first hourly rate starts and ends on the same day of the year and
        // extension isn't already enabled; an empty hourly rate list throws here.
        var showExtension = spot?.let {
            val cal = Calendar.getInstance()
            cal.time = it.hourlyRates[0].rateStartDate()
            val startDay = cal[Calendar.DAY_OF_YEAR]
            cal.time = it.hourlyRates[0].rateEndDate()
            cal[Calendar.DAY_OF_YEAR] == startDay && !extensionEnabled
        } ?: false

        // Airport searches, spots with hourly rates, and a selected or requested extension all
        // hide the option.
        if (userSearch?.isAirportSearch != true && !hasHourlyRates()) {
            if (spot?.selectedExtensionItem != null || extensionRequested) {
                showExtension = false
            }
        } else {
            showExtension = false
        }

        stateLiveData.value = currentState().copy(extensionEnabled = extensionEnabled, showExtension = showExtension)
    }
}
