package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.model.AddOnItem
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.AddOnItemDTO
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch
import resources.R
import app.state.TooltipText
import util.formatDateSpan
import util.rateEndDate
import util.rateStartDate

class CheckoutViewModel(application: Application) : AndroidViewModel(application) {

    var checkoutVerification: String? = null

    private var user: UserEntity? = null

    var infoText: String? = null

    private var savedPromoCode: String? = null

    var checkDetails: CheckDTO? = null

    var isBusy = false

    var airportSearch = false

    var addOns: List<AddOnItem>? = null

    lateinit var startDate: Calendar

    lateinit var endDate: Calendar

    private var selectedId: Long? = null

    var spot: Spot? = null

    var operatorInfo: FacilityOperatorInfoDTO? = null

    var facility: FacilityEntity? = null

    lateinit var analyticsEvent: EventTracker.CheckoutSource

    var autoPayEnabled = false

    var featureEnabled: Boolean? = null

    var signInfo: SignInfo? = null

    private var listener: CheckoutViewModelListener? = null

    private var appliedPromoCode: String? = null

    var creditTotalKey: String? = null

    var vehicle: VehicleEntity? = null

    var vehicleId: Long = 0L

    private lateinit var spotCart: SpotCart

    var isPriceLoaded = false

    private var requestCount = 0


    fun maybeRefresh() {
        // The && short-circuits: extension rules are not checked for an invalid form, and the
        // duplicate check runs only when both pass.
        if (this.validateForm() && this.checkExtensionAllowed()) {
            this.checkDuplicateBooking()
        }
    }

    fun resetCheckout() {
        appPreferences.setDismissedOversizeTooltip(true)
        this.publishState()
    }

    fun search() {
        // A null button state also counts as not enabled, so the search still runs.
        if (this.buttonEnabled.value != true) {
            this.spot = null

            // Only this exact key selects the rebook action; any other value, or null, searches
            // normally.
            val searchAction = if (creditTotalKey == "quick rebook selected") {
                SearchAction.REBOOK_RECENT_RESERVATION
            } else {
                SearchAction.SEARCH
            }

            val startDate = getSpotStartDate()
            val endDate = getSpotEndDate()
            // With either date missing nothing is launched, but spot has already been cleared
            // above.
            if (startDate != null && endDate != null) {
                this.viewModelScope.launch {
                    this@CheckoutViewModel.createSearchFlow(
                        getAccountId(),
                        searchAction,
                        startDate,
                        endDate,
                    ).collect(SpotCollector(this@CheckoutViewModel))
                }
            }
        }
    }

    fun publishState() {
        // Publishing always marks the tooltip as dismissed.
        this.stateLiveData.value = this.cart.copy(tooltipText = TooltipText.DismissedTooltip)
    }

    private val lazyTitle: Lazy<Any>

    private val bookingFlow: Lazy<Any>

    private val stateLiveData: MutableLiveData<AddOnViewState> = MutableLiveData<AddOnViewState>()

    private var buttonEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private val userRepository: UserRepository

    private val creditCardRepository: CreditCardRepository

    private val promoCodeRepository: PromoCodeRepository

    private val authRepository: SessionManager

    private val analyticsFlags: ExperimentFlags

    private val bookingHandler: EventTracker

    private val parkingRepository: ParkingRepository

    private val reservationRepository: ReservationRepository

    private val vehicleRepository: VehicleRepository

    private val appPreferences: AppPreferences

    /**
     * Google Pay always goes through the listener. PayPal goes through the listener only when
     * logged out. Every other method, and PayPal while logged in, submits directly.
     */
    fun purchase() {
        val paymentMethod = this.cart.paymentMethod
        if (paymentMethod is GooglePayPaymentMethod) {
            listener?.onEvent(CheckoutNotification(CheckoutNotificationType.GOOGLE_PURCHASE_REQUESTED))
        } else if (paymentMethod !is PayPalPaymentMethod || authRepository.isLoggedIn) {
            this.submitCheckout()
        } else {
            listener?.onEvent(CheckoutNotification(CheckoutNotificationType.PAYPAL_PURCHASE_REQUESTED))
        }
    }

    val isGooglePay: Boolean
        get() {
            return this.cart.paymentMethod is GooglePayPaymentMethod
        }

    /**
     * A non-null error replaces the card text and forces isCommuterPass to true. A null error
     * shows the placeholder and keeps the current isCommuterPass.
     */
    fun setPromoError(promoError: String?) {
        this.checkoutVerification = promoError
        val creditCardType = getString(R.string.credit_card_placeholder)
        var isCommuterPass = this.cart.isCommuterPass
        var creditCardType2 = creditCardType
        val checkoutVerification = this.checkoutVerification
        if (checkoutVerification != null) {
            creditCardType2 = checkoutVerification
            isCommuterPass = true
        }
        this.stateLiveData.value = this.cart.copy(creditCardText = creditCardType2, isCommuterPass = isCommuterPass)
        this.updateCartState()
    }

    /**
     * False when no code has been applied. With a profile selected, the code must match the first
     * promo-applied cart item, and an empty list counts as no match. Otherwise it is compared with
     * checkDetails.
     */
    fun isCreditApplied(): Boolean {
        val appliedPromoCode = this.appliedPromoCode
        return appliedPromoCode != null && (
            if (this.cart.isProfileSelected) {
                val appliedItems = spotCart.promoCodeAppliedItems
                appliedItems.isNotEmpty() &&
                        appliedPromoCode == appliedItems.first().promoCode?.code
            } else {
                appliedPromoCode == checkDetails?.code
            }
        )
    }

    fun setVehicle(vehicle: VehicleEntity?, hideAnalytics: Boolean) {
        this.vehicle = vehicle
        var licensePlateText: String? = getString(R.string.side_error_license_plate_field)
        // With a null vehicle, hasVehicle keeps its current cart value rather than being reset.
        // Only the text switches to the error string.
        var hasVehicle = this.cart.hasVehicle
        val currentVehicle = this.vehicle
        if (currentVehicle != null) {
            licensePlateText = currentVehicle.licensePlateNumber
            hasVehicle = true
        }
        this.stateLiveData.value = this.cart.copy(
            licensePlateText = licensePlateText,
            hasVehicle = hasVehicle,
            hideOversizeTooltip = hideAnalytics,
        )
    }

    /**
     * Only runs for a user with a business profile, on a commuter-eligible spot, outside an
     * airport search. Nothing is sent when both default cards are FSA. Otherwise the personal
     * profile wins if its card is FSA, then the business profile, and personal is the fallback.
     */
    fun checkCommuterProfile() {
        if (this.user != null && userRepository.hasBusinessProfile()) {
            val spot = this.spot
            if (spot != null && spot.isCommuterCardEligible && !this.airportSearch) {
                val defaultPersonal = creditCardRepository.getDefaultPersonalCard()
                val defaultBusiness = creditCardRepository.getDefaultBusinessCard()

                if (defaultPersonal == null || defaultBusiness == null || !defaultPersonal.isFsaCard || !defaultBusiness.isFsaCard) {
                    if (defaultPersonal != null && defaultPersonal.isFsaCard) {
                        this.listener?.onEvent(CheckoutNotification(CheckoutNotificationType.TOGGLE_PROFILE, isPersonalProfile = true))
                    } else if (defaultBusiness != null && defaultBusiness.isFsaCard) {
                        this.listener?.onEvent(CheckoutNotification(CheckoutNotificationType.TOGGLE_PROFILE, isPersonalProfile = false))
                    } else {
                        this.listener?.onEvent(CheckoutNotification(CheckoutNotificationType.TOGGLE_PROFILE, isPersonalProfile = true))
                    }
                }
            }
        }
    }

    /**
     * Acts only when the value differs from cart.isProfileSelected, so repeated calls with the
     * same value change nothing. The saved promo code survives only when the profile is being
     * turned off; turning it on drops it.
     */
    fun setExtensionsEnabled(extensionsEnabled: Boolean) {
        if (extensionsEnabled != cart.isProfileSelected) {
            val savedCardToken = this.savedPromoCode
            this.clearCartItems()

            this.savedPromoCode = if (extensionsEnabled) null else savedCardToken
            val updatedState = this.cart

            // The selected extension is kept only while the profile is off
            this.spot?.let { spot ->
                val extensionItem = updatedState.extensionUpsells.firstOrNull { it.isSelected }
                spot.selectedExtensionItem = if (extensionItem != null && !extensionsEnabled) extensionItem else null
            }

            // The extensions banner needs at least one upsell and the profile off. An empty upsell
            // list hides it either way.
            val showExtensionsBanner = updatedState.extensionUpsells.isNotEmpty() && !extensionsEnabled

            // The toggled flags are published first, because resolvePaymentMethod and the two
            // updates below read them back through cart. updatePaymentState then gets the method
            // that was just resolved.
            stateLiveData.value = updatedState.copy(
                isProfileSelected = extensionsEnabled,
                isFsaCard = !extensionsEnabled && updatedState.isFsaCard,
                considerExtensions = showExtensionsBanner,
            )

            resolvePaymentMethod()
            updateCartState()
            updatePaymentState(cart.paymentMethod)

            this.spot?.let { onSpotChanged(it) }
        }
    }

    fun clearVehicle() {
        this.vehicle = null
        stateLiveData.value =
            cart.copy(licensePlateText = "DO NOT KNOW", hasVehicle = false, hideOversizeTooltip = true)
    }

    fun applyProfileToggle(accepted: Boolean) {
        // Setting airportSearch here makes later checkCommuterProfile calls do nothing.
        this.airportSearch = true
        this.stateLiveData.value = this.cart.copy(isAccepted = accepted)
        this.listener?.onEvent(
            CheckoutNotification(
                CheckoutNotificationType.TOGGLE_PROFILE,
                isPersonalProfile = !accepted,
            ),
        )
        this.clearPendingState()
        this.updateCartState()
        this.updatePaymentState(this.cart.paymentMethod)
        this.applySavedPromoCode()
        this.restorePendingPromoCode()
        this.resolvePaymentMethod(true)
        this.notifyStateChanged()
    }

    fun selectAddOn(addOnItem: AddOnItem) {
        val currentState = this.cart
        // Single-select: every upsell except the clicked one ends up deselected. The clicked one
        // takes addOnItem.isSelected as given, so the caller passes the desired state, not the old
        // one.
        val selectedAddOns = this.cart.addOnUpsells.map { upsell ->
            when (upsell) {
                is PCPAddOnItem -> {
                    val wasClicked = (upsell.id == addOnItem.id)
                    val currentSelection = wasClicked && addOnItem.isSelected
                    upsell.copy(isSelected = currentSelection)
                }
            }
        }

        val updatedState = currentState.copy(addOnUpsells = selectedAddOns)

        this.stateLiveData.value = updatedState

        this.updateCartState()
        this.updatePaymentState(this.stateLiveData.value?.paymentMethod)
    }

    fun toggleProfileFlag() {
        // Flips isAccepted and runs the full toggle sequence with the new value.
        this.applyProfileToggle(!this.cart.isAccepted)
    }

    fun showExtendedDialog() {
        spot?.let { spot ->
            val originalRate = spot.hourlyRates[0]
            val dates = DateFormatter.formatDateSpan(
                getApplication<Application>(),
                getSpotStartDate()?.time ?: Date(),
                getSpotEndDate()?.time ?: Date(),
                getSpotStartDate()?.timeZone ?: TimeZone.getDefault(),
            )
            val originalRateDateString = DateFormatter.formatDateSpan(
                getApplication<Application>(),
                originalRate.rateStartDate,
                originalRate.rateEndDate,
                this.spot?.timeZone ?: TimeZone.getDefault(),
            )
            listener?.onEvent(
                CheckoutNotification(
                    CheckoutNotificationType.EXTENDED_DIALOG,
                    getApplication<Application>().getString(
                        R.string.checkout_screen_extended_toast_info_content,
                        dates,
                        originalRateDateString,
                    ),
                ),
            )
        }
    }

    fun selectExtension(extensionClicked: ExtensionItem) {
        val extensionItems = this.cart.extensionUpsells

        val selectedUpdated = extensionItems.map {
            // Clicking a selected extension clears every selection. Clicking any other extension
            // selects it alone.
            it.copy(isSelected = (it == extensionClicked && !extensionClicked.isSelected))
        }
        this.updateExtensionItems2(selectedUpdated)
    }

    /**
     * An omitted isPersonalProfile defaults to the personal profile.
     */
    data class CheckoutNotification(
        val notificationType: CheckoutNotificationType,
        val message: String = "",
        val validatedPromo: CheckDTO? = null,
        val isPersonalProfile: Boolean = true,
        private val addOnItem: AddOnItemDTO? = null,
    )

    interface CheckoutViewModelListener {
        fun onEvent(notification: CheckoutNotification)
    }

    enum class CheckoutNotificationType {
        BUNDLE_PURCHASE_COMPLETED,
        DUPLICATE_BOOKING_DETECTED,
        EXTENSIONS_NOT_ALLOWED,
        EXTENDED_DIALOG,
        GOOGLE_PURCHASE_REQUESTED,
        PAYPAL_PURCHASE_REQUESTED,
        PAYPAL_FAILED,
        FETCH_SPOT_ERROR,
        PROMOCODE_APPLIED,
        PURCHASE_FAILED_CARD_DECLINED,
        PURCHASE_FAILED_CARD_DELETED,
        PURCHASE_FAILED_CARD_INVALID,
        PURCHASE_FAILED_MUST_SAVE_CARD,
        PURCHASE_FAILED_CITY_INVALID,
        PURCHASE_FAILED_GENERIC_ERROR,
        PURCHASE_FAILED_LICENSE_REQUIRED,
        PURCHASE_FAILED_LICENSE_DELETED,
        PURCHASE_FAILED_NOT_ENOUGH_CREDIT,
        PURCHASE_FAILED_PHONE_NUMBER_REQUIRED,
        PURCHASE_FAILED_PHONE_NUMBER_INVALID,
        PURCHASE_FAILED_PRICE_MISS_MATCH,
        PURCHASE_FAILED_PROMOCODE_INVALID,
        PURCHASE_FAILED_PROMO_INVALID_PAYMENT_TYPE,
        PURCHASE_FAILED_PROMO_TIME_OF_WEEK,
        PURCHASE_FAILED_REFERRAL_INVALID,
        PURCHASE_FAILED_SPOT_ALREADY_RENTED,
        PURCHASE_FAILED_TIME_INVALID,
        PURCHASE_FAILED_UNABLE_TO_LOAD_FACILITY,
        PURCHASE_FAILED_NO_INVENTORY,
        PURCHASE_FAILED_VEHICLE_NOT_ALLOWED,
        SPOT_REFRESHED,
        TOGGLE_PROFILE,
        UPDATE_PROMOCODE_FAILED,
        CARD_EXPIRED,
        RATE_EXPIRED,
    }

    companion object
}
