package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.R
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.CheckoutFragment
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import kotlinx.coroutines.launch
import mapper.toReservation
import app.reservation.notify.ReservationNotifications
import preferences.SecurePreferences
import app.model2.ReservationModel
import reservation.toReservationNotificationData
import timber.log.Timber
import usecase.GetReservationUseCase
import usecase.SearchUseCase
import app.booking.util.PaymentMethodLabels
import util.buildDiscountText
import app.booking.util.logThrowable
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds checkout state, builds the payment prompt and turns purchase error codes into checkout
 * notifications.
 */
class CheckoutViewModel(
    context: Context,
    private val userRepository: UserRepository,
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val checkoutRepository: PromoCodeRepository,
    private val getFacilityExtensionsUseCase: SearchUseCase,
    private val getReservationUseCase: GetReservationUseCase,
    private val loginController: SessionManager,
    private val experimentManager: ExperimentFlags,
    private val ixleLixAnalytics: EventTracker,
    private val facilityRepository: ParkingRepository,
    private val reservationRepository: ReservationRepository,
    private val vehicleRepository: VehicleRepository,
    private val priceFormatter: CurrencyFormatter,
    private val userPreferences: AppPreferences
) : AndroidViewModel(context.applicationContext as Application) {

    private var event: EventDTO? = null
    private var eventId: Long? = null
    private var eventName: String? = null
    private var facility: FacilityEntity? = null
    private var operatorInfo: FacilityOperatorInfoDTO? = null
    private var spot: Spot? = null
    private var accountId: Long? = null

    private var commuterEligible: Boolean? = null
    private var vehicle: VehicleEntity? = null
    private var vehicleId: Long = -1L

    private var promoCode: String? = null

    private var commuterCardUsed: Boolean = false

    private var cart = SpotCart(emptyList())

    private var currentUser: UserEntity? = null
    private var isBusy = false

    private var awaitingPayment = false

    private var commuterRateEnabled = true
    private var expressCheckout = false

    lateinit var searchBundle: SearchDataBundle
    lateinit var startCalendar: Calendar
    lateinit var endCalendar: Calendar
    lateinit var selectedSearchType: SearchType
    lateinit var searchTitle: String
    lateinit var analyticsSource: EventTracker.Source

    private var listener: CheckoutViewModelListener? = null


    /**
     * Computed on first read, not during construction.
     */
    private val titleId = lazy { getAndroidId(context) }
    /**
     * Deferred until first read, so this is passed only after construction has finished.
     */
    private val token = lazy { createToken(this) }
    private var sessionId: Int = -1
    /**
     * Construction fails with a NullPointerException if secure preferences cannot be opened.
     */
    private val preferences: SharedPreferences = SecurePreferences.get(getApplication<Application>())!!

    private val body = MutableLiveData<AddOnViewState>()
    private var isLoading = MutableLiveData<Boolean>()

    /**
     * This block must stay below the declarations of body and isLoading, because Kotlin runs
     * initializers in source order.
     */
    init {
        // Observers get an empty state and a false loading flag before any update arrives.
        body.value = AddOnViewState()
        isLoading.value = false
    }

    private var creditsApplied = false
    private var cartKey: String? = null
    private var creditTotalKey: String? = null
    private var rateId: String? = null
    private var parkingPassId: String? = null
    private var sourcePage: String? = null

    private var totalPrice: Double? = null
    private var discount: Double? = null
    private var hasEventRates: Boolean? = null

    private var cardToken: String? = null
    private var address: String? = null
    private var checkoutId: String? = null
    private var signInfo: SignInfo? = null
    private var airportSearch: Boolean = false
    private var checkDetails: CheckDTO? = null
    private var destination: DestinationDTO? = null
    private var rateOptions: List<Any?>? = null
    private var checkoutOrigin: CheckoutFragment.Origin? = null

    private fun trackReservation(reservationModel: ReservationModel, flagAsPurchase: Boolean) {
        // Nothing is scheduled or tracked unless the reservation is flagged as a purchase.
        if (flagAsPurchase) {
            // Scheduling failures are logged and swallowed so that analytics tracking below still
            // runs.
            try {
                val notificationData = reservationModel.toReservationNotificationData()
                ReservationNotifications.scheduleStartNotification(notificationData, getApplication<Application>())
                ReservationNotifications.scheduleEndNotification(notificationData, getApplication<Application>())
                ReservationNotifications.scheduleReviewNotification(notificationData, getApplication<Application>())
            } catch (e: Exception) {
                Timber.e(e)
            }

            val reservation = reservationModel.toReservation()
            ixleLixAnalytics.trackReservations(reservation)
            ixleLixAnalytics.trackReservationOpened(reservation, getSearchType())
            experimentManager.trackReservations(reservation)
        }
    }

    private fun updatePaymentState(paymentMethod: PaymentMethod?) {
        val renewVisible = getCart().isAdded
        var newText: String
        // Zero means no icon; only the business-profile branch sets one.
        var newImage = 0
        var easyLoginState = false
        var recalculationRequired = false
        val renewImage = paymentMethod is GooglePayPaymentMethod
        if (currentUser != null) {
            // Google Pay skips the phone-detail check, so a blank value only prompts for a plate
            // with the other methods.
            if (getCart().phoneNumberDetailText.isBlank() && !renewImage) {
                newText = getString3(R.string.add_license_plate)
                easyLoginState = true
            } else if (paymentMethod == null) {
                newText = getString3(R.string.add_payment_method)
            } else {
                newText = "${getString3(R.string.checkout_action)} ${body.value?.headerPriceText}"
                // For business profiles the lock or unlock text replaces the price text, and a
                // recalculation is requested.
                if (userRepository.hasBusinessProfile()) {
                    if (getCart().isAccepted) {
                        newText = getString3(R.string.string_with_lock_and_space)
                        newImage = R.drawable.ic_lock
                    } else {
                        newText = getString3(R.string.string_with_unlock_and_space)
                        newImage = R.drawable.ic_unlock
                    }
                    recalculationRequired = true
                } else if (getCart().isProfileSelected && !cart.items.isEmpty()) {
                    // With three items the string_for_parking text is formatted with 3; with one
                    // item the spots text is used.
                    val pluralId: Int = if (cart.items.size > 1) R.string.string_for_parking else R.string.spots
                    newText = String.format(getString3(pluralId), cart.items.size)
                }
            }
        } else {
            // With no current user the prompt is empty and a recalculation is always requested.
            newText = ""
            recalculationRequired = true
        }

        // Each call replaces the whole state, so fields not set here come from getCart().
        body.value = getCart().copy(
                paymentMethod = paymentMethod,
                suggestion = newText,
                suggestionIcon = newImage,
                showSuggestionError = easyLoginState,
                recalculationRequired = recalculationRequired,
                disableMenuItem = renewVisible && !renewImage && paymentMethod !is PayPalPaymentMethod
        )
    }

    private fun handlePurchaseError(paymentMethod: PaymentMethod?, errorResponse: ErrorResponse?) {
        // Without a listener nothing in this method runs, so card deletion, vehicle clearing and
        // the credit retry are skipped as well as the notifications.
        val checkoutNotificationListener = listener ?: return
        var messages: String?
        if (errorResponse?.code == null) {
            checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR))
            return
        } else if (("invalid_card" == errorResponse.code || "card_declined" == errorResponse.code) && paymentMethod is PayPalPaymentMethod) {
            checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PAYPAL_FAILED))
            return
        }
        when (errorResponse.code) {
            "invalid_card" -> {
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_CARD_INVALID))
                Timber.w("Why does error %s happen? isBusinessProfileSelected: %s Payment description: %s", errorResponse.code, getCart().isAccepted.toString(), PaymentMethodLabels.getPaymentMethodLabel(getCart().paymentMethod, getApplication<Application>(), creditCardRepository))
            }
            "card_declined" -> {
                messages = errorResponse.firstMessage()
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_CARD_DECLINED, messages))
            }
            "invalid_profile" -> {
                Timber.w("What is going on? error: code = %s, messages = %s, guest = %s, isBusinessProfileSelected = %s", errorResponse.code, errorResponse.messages, getCart().isAdded.toString(), getCart().isAccepted.toString())
                messages = String.format(getString3(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
            }
            "quote_token_error" -> {
                Timber.w("What is going on? error: code = %s, messages = %s, guest = %s, isBusinessProfileSelected = %s", errorResponse.code, errorResponse.messages, getCart().isAdded.toString(), getCart().isAccepted.toString())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.RATE_EXPIRED))
            }
            "invalid_phone_number" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PHONE_NUMBER_INVALID))
            "promo_invalid_city" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_CITY_INVALID))
            "invalid_promo_code" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PROMOCODE_INVALID))
            "promo_invalid_time_of_week" -> {
                val errorMessage = errorResponse.firstMessage()
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PROMO_TIME_OF_WEEK, errorMessage))
                // The notification above is sent even when the message is empty; this log is the
                // only extra step, and it has no promo text when checkDetails is null.
                if (TextUtils.isEmpty(errorResponse.firstMessage())) {
                    val details = checkDetails
                    val promoCodeText = if (details != null) buildDiscountText(details, getApplication<Application>(), priceFormatter) else null
                    Timber.w("Error response with code of %s did not have a message. Promo code: %s", errorResponse.code, promoCodeText)
                }
            }
            "promo_invalid_payment_type" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PROMO_INVALID_PAYMENT_TYPE))
            "not_enough_ixlelix_credit" -> {
                setLoadingState(true, R.string.checking_credit)
                // The earlier balance is read synchronously with checkoutId, and the later one
                // inside the coroutine with getReferralCode().
                val amountBeforeCheckout = userRepository.getCreditAmount(checkoutId)
                // Retry the purchase only if the credit balance has grown since the failed attempt.
                viewModelScope.launch {
                    try {
                        val newAmount = userRepository.getCreditAmount(getReferralCode())
                        // Only a strictly larger balance retries; an equal or smaller one reports
                        // not enough credit. For example, 5.0 before and 5.0 after gives no retry.
                        if (amountBeforeCheckout < newAmount) {
                            submitCheckout()
                        } else {
                            checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_NOT_ENOUGH_CREDIT))
                        }
                    } catch (e: Exception) {
                        // When the lookup throws, the listener gets no notification, but the
                        // loading state is still cleared below.
                        logThrowable(e)
                    }
                    setLoadingState(false)
                }
            }
            "spot_already_rented" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_SPOT_ALREADY_RENTED))
            "card_deleted" -> {
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_CARD_DELETED))
                if (paymentMethod is CreditCardPaymentMethod) {
                    // The card is looked up before deleteCard runs so its id can still be compared
                    // with the default card.
                    val card = creditCardRepository.findCard(paymentMethod.creditCardId)
                    if (card != null && currentUser != null) {
                        // Drop the default card if it was the deleted one or there is none.
                        val personalDefault: CreditCardEntity? = creditCardRepository.getDefaultCard()
                        if (personalDefault == null || personalDefault.cardId == card.cardId) {
                            creditCardRepository.clearPersonalDefault()
                        }
                    }
                    // Deletion happens even when the card was not found or no user is set; a null
                    // id is passed as an empty string.
                    creditCardRepository.deleteCard(paymentMethod.creditCardId ?: "")
                }
                // Runs for every payment type, not just credit cards.
                refreshPaymentMethods()
            }
            "invalid_referral" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_REFERRAL_INVALID))
            "invalid_starts", "invalid_ends" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_TIME_INVALID))
            "license_plate_deleted" -> {
                // The vehicle is cleared before the listener is told, so the listener already sees
                // no vehicle.
                updateVehicle(null)
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_LICENSE_DELETED))
            }
            "phone_number_required", "license_plate_required" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_LICENSE_REQUIRED))
            "price_mismatch" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PRICE_MISS_MATCH))
            "missing_credit_card" -> {
                Timber.w("Why is this happening? error: code = %s, messages = %s, guest = %s, payment description = %s", errorResponse.code, errorResponse.messages, getCart().isAdded.toString(), PaymentMethodLabels.getPaymentMethodLabel(paymentMethod, getApplication<Application>(), creditCardRepository))
                messages = String.format(getString3(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
            }
            "missing_email_address" -> {
                val user = userRepository.currentUser
                if (user != null) {
                    Timber.w("There's no reason for the wacky %s error code to occur. After all, the user (guest? %s) has a perfectly good email address: %s", errorResponse.code, getCart().isAdded.toString(), user.emailAddress)
                } else {
                    Timber.w("Error code: %s. Somehow the user is null, even though they are on the checkout screen!", errorResponse.code)
                }
                messages = String.format(getString3(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
                Timber.w("error: code = %s, messages = %s", errorResponse.code, errorResponse.messages)
            }
            "no_inventory" -> {
                Timber.w("What is going on? error: code = %s, messages = %s, guest = %s, isBusinessProfileSelected = %s", errorResponse.code, errorResponse.messages, getCart().isAdded.toString(), getCart().isAccepted.toString())
                messages = errorResponse.firstMessage()
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_NO_INVENTORY, messages))
            }
            else -> {
                messages = String.format(getString3(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
                Timber.w("error: code = %s, messages = %s", errorResponse.code, errorResponse.messages)
            }
        }
    }

    private var extensionRequested = false

    companion object {
        /**
         * Formats a date with the given format; the parameter named calendar is a Date.
         */
        private fun formatDate(dateFormat: DateFormat, calendar: Date): CharSequence {
            val result = dateFormat.format(calendar)
            return result
        }
    }

    /**
     * Receives every checkout notification; purchase errors produce no notification while it is
     * unset.
     */
    interface CheckoutViewModelListener {
        fun onEvent(t: CheckoutNotification)
    }

}
