package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import android.app.Application
import android.content.SharedPreferences
import android.util.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.fragment.CheckoutFragment
import com.ixlelix.android.fragment.PaymentDetailsFragment.PaymentDetailsState
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.util.EmailFormatter
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.params.PromoCodeRequestParams
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import java.util.Calendar
import kotlinx.coroutines.launch
import resources.R
import usecase.SearchUseCase
import app.booking.util.PromoErrorMessages
import util.autoDisposeObservable
import util.getCreditCardIconRes
import util.getPaymentMethodLabel
import app.booking.util.logThrowable
import util.rateStartDate
import util.subscribeOnIo
import util.totalPrice

class CheckoutViewModel(application: Application) : AndroidViewModel(application) {

    private var cardToken: String? = null
    private var currentUser: UserEntity? = null
    private var activeSessionToken: String? = null
    private var addOnSelectionCallback: CheckoutFragment.CheckoutListener? = null
    private var promoCode: String? = null
    private var awaitingPayment = false
    private var checkDetails: CheckDTO? = null
    private var isBusy = false
    private var isCommuterCardUsed = false
    private var isCreditsApplied = false
    private var isAirportSearch = false
    private var discountAmount: Double? = null

    lateinit var startDate: Calendar
    lateinit var searchType: SearchType

    private var accountId: Long? = null
    private var spot: Spot? = null

    lateinit var analyticsEvent: EventTracker.CheckoutSource

    private var expressCheckout = false
    private var signInfo: SignInfo? = null
    private var listener: CheckoutViewModelListener? = null
    private var checkoutId: String? = null

    private val userRepository: UserRepository
    private val parkingRepository: ParkingRepository
    private val creditCardRepository: CreditCardRepository
    private val bookingRepository: PromoCodeRepository
    private val dispatcher: SearchUseCase
    private val bookingHandler: EventTracker
    private val searchRepository: SearchRepository
    private val vehicleRepository: VehicleRepository
    private val appPreferences: AppPreferences

    private var cart: SpotCart
    private val preferences: SharedPreferences
    private var commuterRateEnabled: Boolean = false
    private var quantity: Int = 0

    private val stateLiveData = MutableLiveData<AddOnViewState>()

    interface CheckoutViewModelListener {
        fun onEvent(notification: CheckoutNotification)
    }

    companion object

    /**
     * Builds payment details for one of three cases: business profile accepted, business profile
     * not accepted, or personal only.
     */
    private fun notifyStateChanged() {
        val state = getCart()
        val paymentDetails: PaymentDetailsState
        // The accepted check must come first; otherwise every business-profile user would fall
        // into the switch branch below.
        if (userRepository.hasBusinessProfile() && state.isAccepted) {
            val title = getApplication<Application>().getString(R.string.pay_with_personal_account)
            val icon = PaymentDetailsState.PaymentMethodIcon.Resource(R.drawable.ic_pay_with_business)
            val labelText = getApplication<Application>().getString(
                R.string.bbs_payment_direction,
                getPaymentMethodLabel(state.paymentMethod, getApplication<Application>(), creditCardRepository),
                EmailFormatter.format(userRepository.getBusinessProfile()?.emailAddress ?: "")
            )
            val optionsButton = PaymentDetailsState.OptionsButton.Menu(R.string.pay_with_perk_more)
            paymentDetails = PaymentDetailsState(title, icon, R.color.primary, labelText, optionsButton)
        } else if (userRepository.hasBusinessProfile()) {
            val title = getApplication<Application>().getString(R.string.pay_with_perk_more)
            val icon = PaymentDetailsState.PaymentMethodIcon.Resource(R.drawable.ic_business_account)
            val labelText = getApplication<Application>().getString(
                R.string.bbs_business_account_switch,
                formatMessage(
                    getPaymentMethodLabel(state.paymentMethod, getApplication<Application>(), creditCardRepository),
                    state.isAdded,
                    state.isShortLabel
                ),
                EmailFormatter.format(userRepository.getPersonalProfile()?.emailAddress ?: "")
            )
            val optionsButton = PaymentDetailsState.OptionsButton.Menu(R.string.pay_with_personal_account)
            paymentDetails = PaymentDetailsState(title, icon, R.color.primary, labelText, optionsButton)
        } else {
            val method = state.paymentMethod
            // A null brand color is passed on for Google Pay and card methods; unknown methods
            // fall back to the generic grey card.
            val (iconRes, brandColor) = when (method) {
                is PayPalPaymentMethod -> R.drawable.ic_paypal to R.color.primary
                is GooglePayPaymentMethod -> R.drawable.ic_googlepay to null
                is AnonymousCreditCardPaymentMethod -> method.cardRes to null
                is CreditCardPaymentMethod -> getCreditCardIconRes(creditCardRepository.findCard(method.creditCardId)) to null
                else -> R.drawable.ic_cc_generic_grey to R.color.montereyGray
            }
            // The loyalty program only replaces the label and icon for spots that belong to it
            val loyaltyProgram = currentUser?.operatorLoyaltyProgram
            val program = if (spot?.isPartOfLoyaltyProgram == true) loyaltyProgram else null
            val labelText = program?.title
                ?: getPaymentMethodLabel(state.paymentMethod, getApplication<Application>(), creditCardRepository)
            val logoUrl = program?.logoUrl
            // A loyalty logo URL takes the place of the payment method icon.
            val icon = if (logoUrl != null) {
                PaymentDetailsState.PaymentMethodIcon.Url(logoUrl)
            } else {
                PaymentDetailsState.PaymentMethodIcon.Resource(iconRes)
            }
            val title = getApplication<Application>().getString(R.string.where_to_charge)
            paymentDetails = PaymentDetailsState(
                title,
                icon,
                brandColor,
                labelText,
                PaymentDetailsState.OptionsButton.Change
            )
        }
        // LiveData value assignment must happen on the main thread.
        stateLiveData.value = state.copy(paymentDetails = paymentDetails)
    }

    /**
     * Clears the promo from every cart item, not only those it was applied to.
     */
    private fun clearPendingState() {
        promoCode = null
        checkDetails = null
        cart.items.forEach {
            it.promoCode = null
            it.isPromoCodeApplied = false
        }
    }

    private fun onSpotChanged(spot: Spot?) {
        // An accepted cart restores the pending promo code rather than moving it to a cheaper
        // item.
        if (getCart().isAccepted) {
            restorePendingPromoCode()
            return
        }
        reapplyBestPromo(spot)
    }

    private fun loadFacilityRates(facility: FacilityEntity) {
        viewModelScope.launch {
            rateRepository
                .updateReservationRate(
                    facility.facilityId,
                    vehicleRepository.getVehicle(accountIdValue),
                    currentSpot?.hourlyRates?.firstOrNull(),
                    currentEvent?.id
                ).collect { result -> onFacilityRatesLoaded(result) }
        }
    }

    // Checks the promo code once for the current spot when no profile is selected,
    // otherwise once for every cart item that carries a promo code.
    private fun applyPromoCode() {
        // Promo checks run only while isBusy is true; otherwise this returns without touching the
        // cart or loading state.
        if (!isBusy) {
            return
        }
        val isGuest = getCart().isAdded
        val user = userRepository.getCurrentUser()
        if (getCart().isProfileSelected) {
            var targets: List<SpotCart.CartItem> = cart.promoCodeAppliedItems
            // With an accepted profile, items whose promo code matches checkoutId are skipped and
            // not checked again.
            if (getCart().isAccepted && checkoutId != null) {
                targets = targets.filterNot { it.promoCode != null && it.promoCode?.code.equals(checkoutId) }
            }

            if (targets.isNotEmpty()) {
                // With no targets no request is sent, and the loading state is left as it is.
                setLoadingState(true, R.string.bbs_check_promo_loading)
            }
            // Tracks which items are still waiting for their response
            val callCountMap = ArrayMap<Any?, Boolean>()
            for (target in targets) {
                callCountMap.put(rateStartDate(target.spot.hourlyRates[0]), false)
            }
            for (target in targets) {
                // A guest sends cardToken in place of an email. Anyone else needs a current user,
                // or this throws.
                val requestParams = PromoCodeRequestParams().withEmail(if (isGuest) cardToken else user!!.emailAddress)
                    .withSpot(target.spot)
                    .withProfile(userRepository.getBusinessProfile())
                bookingRepository
                    .checkPromoCode(promoCode ?: "", requestParams)
                    .subscribeOnIo()
                    .doFinally {
                        // doFinally runs after success, error or disposal, so an entry is marked
                        // done however its request ends.
                        callCountMap[rateStartDate(target.spot.hourlyRates[0])] = true
                        if (callCountMap.values.all { it }) {
                            setLoadingState(false)
                        }
                    }
                    .autoDisposeObservable()
                    .subscribe({ response ->
                        if (response.g()) {
                            // Keeps the code as held locally rather than the one echoed in the
                            // response.
                            promoCode?.let { response.a()?.code = it }
                            target.promoCode = response.a()
                            promoCode = response.a()?.code
                            listener?.onEvent(
                                CheckoutNotification(
                                    CheckoutNotificationType.PROMOCODE_APPLIED,
                                    promoCodeCheckDTO = target.promoCode!!
                                )
                            )
                        } else {
                            listener?.onEvent(
                                CheckoutNotification(
                                    CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                                    msg = PromoErrorMessages.promoErrorMessage(getApplication<Application>(), response)
                                )
                            )
                            // A rejected code clears only this item plus the shared promo state;
                            // other items keep theirs.
                            target.promoCode = null
                            target.isPromoCodeApplied = false
                            promoCode = null
                            checkDetails = null
                        }
                        updateCartState()
                        updatePaymentState(getCart().paymentMethod)
                    }, { error ->
                        clearPendingState()
                        updateCartState()
                        updatePaymentState(getCart().paymentMethod)
                        logThrowable(error)
                        setLoadingState(false)
                    })
            }
        } else {
            // A recurring purchase waits until a profile is selected
            if (getCart().isRecurring) {
                // Nothing is sent; awaitingPayment records that a check is still owed.
                awaitingPayment = true
                return
            }
            awaitingPayment = false
            setLoadingState(true, R.string.bbs_check_promo_loading)
            val requestParams = PromoCodeRequestParams().withEmail(if (isGuest) cardToken else user!!.emailAddress)
                .withSpot(spot)
            // The business profile is attached only when the cart is accepted.
            if (getCart().isAccepted) {
                requestParams.withProfile(userRepository.getBusinessProfile())
            }
            bookingRepository
                .checkPromoCode(promoCode ?: "", requestParams)
                .subscribeOnIo()
                .i { response ->
                    if (response.g()) {
                        // Runs before the subscriber, so checkDetails below already carries the
                        // locally held code.
                        promoCode?.let { response.a()!!.code = it }
                    }
                }
                .doFinally { setLoadingState(false) }
                .autoDisposeObservable()
                .subscribe({ response ->
                    if (response.g()) {
                        checkDetails = response.a()
                        promoCode = response.a()?.code
                        listener?.onEvent(
                            CheckoutNotification(
                                CheckoutNotificationType.PROMOCODE_APPLIED,
                                promoCodeCheckDTO = response.a()!!
                            )
                        )
                    } else {
                        listener?.onEvent(
                            CheckoutNotification(
                                CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                                msg = PromoErrorMessages.promoErrorMessage(getApplication<Application>(), response)
                            )
                        )
                        clearPendingState()
                    }
                    updateCartState()
                    updatePaymentState(getCart().paymentMethod)
                }, { error ->
                    clearPendingState()
                    updateCartState()
                    updatePaymentState(getCart().paymentMethod)
                    logThrowable(error)
                    setLoadingState(false)
                })
        }
    }

    // Subtracts the user's credits only for a non-guest with the commuter rate enabled and no business profile selected
    private fun price(amount: Int): Int {
        val fixedCredits: Int? =
            if (commuterRateEnabled && currentUser?.isGuest != true && !getCart().isAccepted) null else 0
        // A null fixedCredits means loaded credits are subtracted. Amount 1500 with 500 credits
        // gives 1000; with 2000 credits the result is floored at 0.
        return (amount - (fixedCredits ?: userRepository.loadCredits(activeSessionToken))).coerceAtLeast(0)
    }

    private fun reapplyBestPromo(spot: Spot? = null) {
        val appliedItemPrice = cart.promoCodeAppliedItems.firstOrNull()?.spot?.hourlyRates?.get(0)?.price
        val updatedSpotBaseRate = spot?.hourlyRates?.get(0)?.price ?: 0
        when {
            // An item with no promo counts as -1, so any new spot price of 0 or more triggers
            // this; a null spot counts as 0. Applied 1200 against new 1500 reapplies; applied 1500
            // against new 1200 keeps the current item.
            promoCode != null && (appliedItemPrice ?: -1) < updatedSpotBaseRate -> {
                // Clear out old promo code items
                cart.items.forEach {
                    it.promoCode = null
                    it.isPromoCodeApplied = false
                }
                promoCode?.let {
                    // Moves the promo to the item with the cheapest first hourly rate, then checks
                    // it again.
                    cart.items.minWithOrNull { first, second ->
                        first.spot.hourlyRates[0].price - second.spot.hourlyRates[0].price
                    }?.isPromoCodeApplied = true
                    applyPromoCode()
                }
            }
            else -> return
        }
    }

    private fun addOnPrice(item: PCPAddOnItem?): Int {
        val totalPriceTemp = totalPrice(spot, searchBundle.timeRange(), quantity) + (item?.priceInCents ?: 0)
        // Base total plus add-on, minus any checked discount, floored at 0: 2000 + 300 - 500 gives
        // 1800.
        return (totalPriceTemp - (checkDetails?.discount ?: 0)).coerceAtLeast(0)
    }

    /**
     * Any payment method other than a saved credit card yields null.
     */
    private fun getSelectedCreditCard(): CreditCardEntity? {
        if (getCart().paymentMethod is CreditCardPaymentMethod) {
            val method = getCart().paymentMethod as CreditCardPaymentMethod
            return creditCardRepository.findCard(method.creditCardId)
        }
        return null
    }
}
