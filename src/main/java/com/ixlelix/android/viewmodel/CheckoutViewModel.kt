/*
 * Runs a parking checkout screen. It holds the chosen spot, facility, cart, promo code, vehicle
 * and payment method, and after each change publishes one immutable AddOnViewState through
 * LiveData. Most mutators end by calling updateCartState, updatePaymentState and
 * notifyStateChanged. Each of these copies currentState() and assigns a new value, so the order of
 * the calls decides which fields win. loadSearchData must run before anything that reads
 * searchBundle, spotStartDate, spotEndDate or searchType, because those are lateinit. Promo checks
 * run through an Rx chain; rates, extension quotes, add-on offers and the checkout request run as
 * coroutines in viewModelScope. Results and failures reach the screen as CheckoutNotification
 * events on the registered listener.
 */
package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableStringBuilder
import android.provider.Settings
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.analytics.GooglePayLauncher
import app.booking.util.DurationCalculator
import app.booking.util.PaymentMethodLabels
import app.booking.util.PromoErrorMessages
import app.booking.util.observeOnObservable
import app.booking.util.autoDisposeObservable
import app.booking.util.buildDiscountText
import app.booking.util.findRateByRuleGroup
import app.booking.util.PaymentMethodLabels.getCreditCardIconRes
import app.booking.util.PaymentMethodLabels.getPaymentMethodLabel
import app.booking.util.hasOversizeFee
import app.booking.util.logThrowable
import app.booking.util.parseDate
import app.booking.util.rateEndCalendar
import app.booking.util.rateEndDate
import app.booking.util.rateStartCalendar
import app.booking.util.rateStartDate
import app.booking.util.refundType
import app.booking.util.rentalDays
import app.booking.util.subscribeOnIo
import app.booking.util.totalPrice
import app.config.SecretKeys
import app.model2.ReservationModel
import app.model2.toReservationNotificationData
import app.quote.model.getCurrencyType
import app.quote.model.toSpotModel
import app.res2.ResourceIds2
import app.reservation.notify.scheduleEndNotification
import app.reservation.notify.scheduleReviewNotification
import app.reservation.notify.scheduleStartNotification
import app.state.SmsMessage
import app.state.TooltipText
import app.text.formatDateRange
import ui.UiState
import usecase.GetReservationUseCase
import usecase.SearchUseCase
import com.ixlelix.android.R
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RefundType
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.CancellationRestrictionDialogFragment.Companion.toCancellationRestriction
import com.ixlelix.android.fragment.CheckoutFragment
import com.ixlelix.android.fragment.PaymentDetailsFragment
import com.ixlelix.android.model.AddOnItem
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.model.CheckoutDisclaimer
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.model.RecommendedText
import com.ixlelix.android.model.ReservationType
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.model.VehicleEntity
import tracking.toAnalyticsReservation
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.util.EmailFormatter
import com.ixlelix.android.utility.SecurePreferences
import android.text.SpannableString
import android.text.style.ImageSpan
import com.ixlelix.model.dto.CheckoutDTO
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.extensions.getAirportFacilitySpots
import com.ixlelix.extensions.getSpotsForEvent
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.dto.AddOnItemDTO
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.model.dto.PurchaseDTO
import com.ixlelix.model.params.PromoCodeRequestParams
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.toPaymentMethod
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import java.text.DateFormat
import java.time.YearMonth
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

/**
 * The Application handed to AndroidViewModel is cast from context.applicationContext, so
 * construction fails if that context is not an Application. getReservationUseCase and
 * ixleLixAnalytics are internal, so same-module collaborators that receive this view model, such
 * as SpotCollector and PurchaseResultCollector, can read them.
 */
class CheckoutViewModel @Inject constructor(
    context: Context,
    private val userRepository: UserRepository,
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val promoCodeRepository: PromoCodeRepository,
    private val searchUseCase: SearchUseCase,
    internal val getReservationUseCase: GetReservationUseCase,
    private val sessionManager: SessionManager,
    private val experimentManager: ExperimentFlags,
    internal val ixleLixAnalytics: EventTracker,
    private val parkingRepository: ParkingRepository,
    private val reservationRepository: ReservationRepository,
    private val vehicleRepository: VehicleRepository,
    private val priceFormatter: CurrencyFormatter,
    private val appPreferences: AppPreferences
) : AndroidViewModel(context.applicationContext as Application) {


    /**
     * Copied from the search bundle by loadSearchData. loadRates dereferences it with !! on the
     * event branch, so an event search needs a bundle that carries a non-null event.
     */
    var event: EventDTO? = null
        private set
    var eventId: Long? = null
        private set
    var eventName: String? = null
        private set
    /**
     * Set by initialize. While it is null, updateFacilityDetails does nothing and submitCheckout
     * returns without booking. logCheckoutEvent and checkDuplicateBooking dereference it with !!.
     */
    var facility: FacilityEntity? = null
        private set
    private var operatorInfo: FacilityOperatorInfoDTO? = null
    /**
     * The spot being bought. Many derived values read it on demand, including spotRate, the
     * cancellation text and the tooltip rules. search() sets it to null before it starts a new
     * rates request.
     */
    var spot: Spot? = null
        internal set
    /**
     * Filled from the bundle's spotId. loadRates uses it as the airport id on airport searches,
     * and search() passes it as the fallback facility id to createSearchFlow.
     */
    var accountId: Long? = null
        private set

    /**
     * Caches the "show_tooltip" preference on its first read in updateOversizeAndTooltipState.
     * Later reads use the cached value, not the preference.
     */
    private var commuterEligible: Boolean? = null
    var vehicle: VehicleEntity? = null
        private set
    /**
     * Stays -1 until setVehicleId is called. Every vehicle lookup in this class goes through
     * vehicleRepository.getVehicle(vehicleId).
     */
    private var vehicleId: Long = -1L

    /**
     * The promo code text currently applied or being checked. refreshUser reloads it from the
     * "promo_code" preference. A failed check sets it back to null through clearPendingState.
     */
    private var promoCode: String? = null

    private var commuterCardUsed: Boolean = false

    /**
     * Holds the items of a multi-spot purchase, the mode where isProfileSelected is true. It
     * starts empty, and addSpotToCart and removeSpot change it.
     */
    private var cart = SpotCart(emptyList())

    var currentUser: UserEntity? = null
        private set
    /**
     * Gate for applyPromoCode. It stays false until setReady(true), so promo checks asked for
     * earlier are dropped, not queued.
     */
    private var isReady = false

    /**
     * Set when a recurring purchase defers its promo check. notifyCheckoutAction forwards it and
     * decides from it whether the guest email is sent.
     */
    private var awaitingPayment = false

    /**
     * Starts true, but refreshUser and updateCartState recompute it from the user and the credit
     * balance before most reads.
     */
    private var creditEnabled = true
    private var expressCheckout = false

    /**
     * lateinit: reading it before loadSearchData throws UninitializedPropertyAccessException.
     * updateCartState, updateRuleGroupSelection, formatSummary and loadRates all read it.
     */
    lateinit var searchBundle: SearchDataBundle
    lateinit var searchTitle: String

    internal var listener: CheckoutViewModelListener? = null
        private set

    /**
     * Lazy, so ANDROID_ID is read from the content resolver only on the first access. Absent IDs
     * become "".
     */
    private val androidId = lazy { getAndroidId(context) }
    /**
     * Lazy: the random UUID is created on first access and then stays fixed for this view model.
     */
    private val token = lazy { createToken(this) }
    private var sessionId: Int = -1
    /**
     * The !! makes construction throw if SecurePreferences returns null. Keys used here are
     * "promo_code", "show_tooltip", "show_fsa_tooltip" and "booked_with_google_pay".
     */
    private val preferences: SharedPreferences = SecurePreferences.get(getApplication<Application>())!!

    /**
     * The single holder of screen state. It is written with .value, which LiveData only accepts on
     * the main thread, so coroutine writers rely on viewModelScope's main dispatcher.
     */
    private val stateLiveData = MutableLiveData<AddOnViewState>()

    fun getViewState(): LiveData<AddOnViewState> = stateLiveData

    /**
     * The !! holds because the init block assigns a value before any method can run.
     */
    internal fun currentState(): AddOnViewState = stateLiveData.value!!

    /**
     * A loading flag for the add-on list, kept apart from AddOnViewState.isLoadingInProgress.
     */
    private var isLoading = MutableLiveData<Boolean>()

    /**
     * This block must stay below the declarations of stateLiveData and isLoading, because Kotlin runs
     * initializers in source order.
     */
    init {
        stateLiveData.value = AddOnViewState()
        isLoading.value = false
    }

    private var creditsApplied = false
    /**
     * Sent as the partner id in logCheckoutEvent, as "" when null.
     */
    var cartKey: String? = null
        private set
    /**
     * Compared against one exact string in search() to pick the rebook search action.
     */
    private var lastAction: String? = null
    private var rateId: String? = null
    private var parkingPassId: String? = null
    internal var sourcePage: String? = null
        private set

    private var totalPrice: Double? = null
    private var discount: Double? = null
    private var hasEventRates: Boolean? = null

    var guestEmail: String? = null
        private set
    private var phoneNumber: String? = null
    private var checkoutId: String? = null
    private var signInfo: SignInfo? = null
    private var airportSearch: Boolean = false
    private var checkDetails: CheckDTO? = null
    var destination: DestinationDTO? = null
        private set
    private var rateOptions: List<Any?>? = null
    private var checkoutOrigin: CheckoutFragment.Origin? = null

    /**
     * Does nothing when flagAsPurchase is false. A failure to schedule the start, end or review
     * notification is logged and does not stop the analytics calls that follow.
     */
    internal fun trackReservation(reservationModel: ReservationModel, flagAsPurchase: Boolean) {
        if (flagAsPurchase) {
            try {
                val notificationData = reservationModel.toReservationNotificationData()
                notificationData.scheduleStartNotification(getApplication<Application>())
                notificationData.scheduleEndNotification(getApplication<Application>())
                notificationData.scheduleReviewNotification(getApplication<Application>())
            } catch (e: Exception) {
                Timber.e(e)
            }

            // One analytics reservation object feeds all three trackers. searchType is lateinit,
            // so loadSearchData must have run before a purchase is tracked.
            val reservation = reservationModel.toAnalyticsReservation()
            ixleLixAnalytics.trackReservations(reservation)
            ixleLixAnalytics.trackReservationOpened(reservation, searchType)
            experimentManager.trackCheckoutConversion(reservation)
        }
    }

    /**
     * Picks the confirm button text, icon and email visibility in priority order. A signed-in user
     * with a blank phone and a method other than Google Pay gets "enter phone". A null method gets
     * "add payment method". Otherwise the checkout label plus price is shown, which a business
     * profile replaces with lock or unlock text and icon, and a profile selection with a non-empty
     * cart replaces with a spot count.
     */
    internal fun updatePaymentState(paymentMethod: PaymentMethod?) {
        val isGuest = currentState().isGuest
        var newText: String
        var newImage = 0
        var isConfirmForPhone = false
        var showConfirmIcon = false
        val isGooglePay = paymentMethod is GooglePayPaymentMethod
        if (currentUser != null) {
            // Google Pay skips the phone-detail check, so a blank value prompts for a phone number
            // only with the other methods.
            if (currentState().phoneNumberDetailText.isBlank() && !isGooglePay) {
                newText = getString(R.string.enter_phone)
                isConfirmForPhone = true
            } else if (paymentMethod == null) {
                newText = getString(R.string.add_payment_method)
            } else {
                // headerPriceText is read from the state, so updateCartState has to run before
                // this method for the price to be current.
                newText = "${getString(R.string.checkout_action)} ${stateLiveData.value?.headerPriceText}"
                // For business profiles the lock or unlock text replaces the price text, and the
                // icon is shown.
                if (userRepository.hasBusinessProfile()) {
                    if (currentState().isBusinessProfileSelected) {
                        newText = getString(R.string.string_with_lock_and_space)
                        newImage = R.drawable.ic_lock
                    } else {
                        newText = getString(R.string.string_with_unlock_and_space)
                        newImage = R.drawable.ic_unlock
                    }
                    showConfirmIcon = true
                } else if (currentState().isProfileSelected && !cart.items.isEmpty()) {
                    // With 3 cart items, string_for_parking is formatted with 3. With exactly 1
                    // item, the spots string is formatted with 1.
                    val pluralId: Int = if (cart.items.size > 1) R.string.string_for_parking else R.string.spots
                    newText = String.format(getString(pluralId), cart.items.size)
                }
            }
        } else {
            // With no current user the prompt is empty and the icon is always shown.
            newText = ""
            // The copy below keeps every other state field and recomputes email visibility on each
            // call.
            showConfirmIcon = true
        }

        // Each call replaces the whole state, so fields not set here come from currentState().
        stateLiveData.value = currentState().copy(
                paymentMethod = paymentMethod,
                confirmButtonText = newText,
                confirmButtonIcon = newImage,
                isConfirmButtonForPhone = isConfirmForPhone,
                isConfirmButtonIconVisible = showConfirmIcon,
                isEmailVisible = isGuest && !isGooglePay && paymentMethod !is PayPalPaymentMethod
        )
    }

    /**
     * Without a listener, this returns before any branch runs. No message is shown, and the side
     * effects below do not happen: deleting the card, clearing the vehicle and re-checking credit.
     */
    internal fun handlePurchaseError(paymentMethod: PaymentMethod?, errorResponse: ErrorResponse?) {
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
                Timber.w("Why does error %s happen? isBusinessProfileSelected: %s Payment description: %s", errorResponse.code, currentState().isBusinessProfileSelected.toString(), PaymentMethodLabels.getPaymentMethodLabel(currentState().paymentMethod, getApplication<Application>(), creditCardRepository))
            }
            "card_declined" -> {
                // The server's first message is passed through as is. The generic branches instead
                // wrap it in string_format_with_error_for_invalid_profile.
                messages = errorResponse.firstMessage()
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_CARD_DECLINED, messages))
            }
            "invalid_profile" -> {
                Timber.w("What is going on? error: code = %s, messages = %s, guest = %s, isBusinessProfileSelected = %s", errorResponse.code, errorResponse.messages, currentState().isGuest.toString(), currentState().isBusinessProfileSelected.toString())
                messages = String.format(getString(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
            }
            "quote_token_error" -> {
                Timber.w("What is going on? error: code = %s, messages = %s, guest = %s, isBusinessProfileSelected = %s", errorResponse.code, errorResponse.messages, currentState().isGuest.toString(), currentState().isBusinessProfileSelected.toString())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.RATE_EXPIRED))
            }
            "invalid_phone_number" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PHONE_NUMBER_INVALID))
            "promo_invalid_city" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_CITY_INVALID))
            "invalid_promo_code" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PROMOCODE_INVALID))
            "promo_invalid_time_of_week" -> {
                val errorMessage = errorResponse.firstMessage()
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PROMO_TIME_OF_WEEK, errorMessage))
                if (TextUtils.isEmpty(errorResponse.firstMessage())) {
                    val details = checkDetails
                    val promoCodeText = if (details != null) details.buildDiscountText(getApplication<Application>(), priceFormatter) else null
                    Timber.w("Error response with code of %s did not have a message. Promo code: %s", errorResponse.code, promoCodeText)
                }
            }
            "promo_invalid_payment_type" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PROMO_INVALID_PAYMENT_TYPE))
            "not_enough_ixlelix_credit" -> {
                // The loading overlay stays up while the balance is read again. It is cleared
                // after the try/catch, so both the success path and the exception path hide it.
                setLoadingState(true, R.string.checking_credit)
                // The earlier balance is read synchronously, and the later one inside the coroutine.
                val amountBeforeCheckout = userRepository.getCreditAmount(checkoutId)
                // Retry the purchase only if the credit balance has grown since the failed attempt.
                viewModelScope.launch {
                    try {
                        val newAmount = userRepository.getCreditAmount(checkoutId)
                        // For example, a balance of 500 before and 700 now submits the checkout
                        // again. A balance still at 500 sends PURCHASE_FAILED_NOT_ENOUGH_CREDIT.
                        // An exception only logs and shows nothing.
                        if (amountBeforeCheckout < newAmount) {
                            submitCheckout()
                        } else {
                            checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_NOT_ENOUGH_CREDIT))
                        }
                    } catch (e: Exception) {
                        logThrowable(e)
                    }
                    setLoadingState(false)
                }
            }
            "spot_already_rented" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_SPOT_ALREADY_RENTED))
            "card_deleted" -> {
                // The notification goes out before the local cleanup, and
                // resolvePaymentMethod(true) then picks a replacement.
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_CARD_DELETED))
                if (paymentMethod is CreditCardPaymentMethod) {
                    val card = creditCardRepository.findCard(paymentMethod.creditCardId)
                    if (card != null && currentUser != null) {
                        // Drop the default card if it was the deleted one or there is none.
                        val personalDefault: CreditCardEntity? = creditCardRepository.getDefaultPersonalCard()
                        if (personalDefault == null || personalDefault.cardId == card.cardId) {
                            creditCardRepository.clearPersonalDefault()
                        }
                    }
                    // Runs even when the card was not found locally. A null card id is passed as
                    // "".
                    creditCardRepository.deleteCard(paymentMethod.creditCardId ?: "")
                }
                // forceRefresh makes resolvePaymentMethod load the profile's default card rather
                // than keep the deleted card held in the state.
                resolvePaymentMethod(true)
            }
            "invalid_referral" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_REFERRAL_INVALID))
            "invalid_starts", "invalid_ends" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_TIME_INVALID))
            "license_plate_deleted" -> {
                // Cleared before the notification, so the state already shows the placeholder
                // plate when the screen reacts.
                clearVehicle()
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_LICENSE_DELETED))
            }
            "phone_number_required", "license_plate_required" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_LICENSE_REQUIRED))
            "price_mismatch" -> checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_PRICE_MISS_MATCH))
            "missing_credit_card" -> {
                Timber.w("Why is this happening? error: code = %s, messages = %s, guest = %s, payment description = %s", errorResponse.code, errorResponse.messages, currentState().isGuest.toString(), PaymentMethodLabels.getPaymentMethodLabel(paymentMethod, getApplication<Application>(), creditCardRepository))
                messages = String.format(getString(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
            }
            "missing_email_address" -> {
                val user = userRepository.currentUser
                if (user != null) {
                    Timber.w("There's no reason for the wacky %s error code to occur. After all, the user (guest? %s) has a perfectly good email address: %s", errorResponse.code, currentState().isGuest.toString(), user.emailAddress)
                } else {
                    Timber.w("Error code: %s. Somehow the user is null, even though they are on the checkout screen!", errorResponse.code)
                }
                messages = String.format(getString(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
                Timber.w("error: code = %s, messages = %s", errorResponse.code, errorResponse.messages)
            }
            "no_inventory" -> {
                Timber.w("What is going on? error: code = %s, messages = %s, guest = %s, isBusinessProfileSelected = %s", errorResponse.code, errorResponse.messages, currentState().isGuest.toString(), currentState().isBusinessProfileSelected.toString())
                messages = errorResponse.firstMessage()
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_NO_INVENTORY, messages))
            }
            else -> {
                messages = String.format(getString(R.string.string_format_with_error_for_invalid_profile), errorResponse.firstMessage())
                checkoutNotificationListener.onEvent(CheckoutNotification(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, messages))
                Timber.w("error: code = %s, messages = %s", errorResponse.code, errorResponse.messages)
            }
        }
    }

    /**
     * Set through setExtensionRequested. It hides the extension upsells in refreshExtensionState
     * and is reported in logCheckoutEvent.
     */
    private var extensionRequested = false

    private fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Each call returns a new random UUID. The lazy token field calls it only once.
     */
    private fun createToken(viewModel: CheckoutViewModel): String = UUID.randomUUID().toString()

    companion object {
        /**
         * Formats a date with the given format.
         */
        private fun formatDate(dateFormat: DateFormat, date: Date): CharSequence {
            // java.text.DateFormat instances are not thread-safe, so the format passed in should
            // not be shared across threads.
            return dateFormat.format(date)
        }
    }

    /**
     * The one callback through which every CheckoutNotification reaches the screen. It is
     * registered with setCheckoutListener.
     */
    interface CheckoutViewModelListener {
        fun onEvent(checkoutNotification: CheckoutNotification)
    }


    /**
     * The business profile's reseller promo code, stored by refreshUser. restorePendingPromoCode
     * applies it only while the business profile is selected.
     */
    private var pendingPromoCode: String? = null
    private var checkoutListener: CheckoutFragment.CheckoutListener? = null
    private var isCommuterCardUsed = false
    private var isCreditsApplied = false
    private var isAirportSearch = false
    private var discountAmount: Double? = null

    /**
     * lateinit and set only by loadSearchData. Analytics calls and loadRates read it.
     */
    lateinit var searchType: SearchType

    /**
     * lateinit and set by setCheckoutSource. logCheckoutEvent throws if the source was never set.
     */
    lateinit var analyticsEvent: EventTracker.CheckoutSource

    /**
     * The quantity index from setSelectedIndex. resolveQuantity turns it into the shown quantity.
     */
    var quantity: Int = 0
        private set

    /**
     * Builds only paymentDetailsState, in one of three layouts: business profile selected,
     * business profile owned but personal selected, or no business profile. The rest of the state
     * is copied unchanged.
     */
    internal fun notifyStateChanged() {
        val state = currentState()
        val paymentDetails: PaymentDetailsFragment.PaymentDetailsFragmentState
        if (userRepository.hasBusinessProfile() && state.isBusinessProfileSelected) {
            val title = getApplication<Application>().getString(R.string.pay_with_personal_account)
            val icon = PaymentDetailsFragment.PaymentMethodIcon.Resource(R.drawable.ic_pay_with_business)
            // Fills the label with the method's label and the business profile's formatted email.
            // A missing business email becomes "".
            val labelText = getApplication<Application>().getString(
                R.string.bbs_payment_direction,
                getPaymentMethodLabel(state.paymentMethod, getApplication<Application>(), creditCardRepository),
                EmailFormatter.format(userRepository.getBusinessProfile()?.emailAddress ?: "")
            )
            val optionsButton = PaymentDetailsFragment.OptionsButton.Menu(R.string.pay_with_perk_more)
            paymentDetails = PaymentDetailsFragment.PaymentDetailsFragmentState(title, icon, R.color.primary, labelText, optionsButton)
        } else if (userRepository.hasBusinessProfile()) {
            val title = getApplication<Application>().getString(R.string.pay_with_perk_more)
            val icon = PaymentDetailsFragment.PaymentMethodIcon.Resource(R.drawable.ic_business_account)
            val labelText = getApplication<Application>().getString(
                R.string.bbs_business_account_switch,
                formatMessage(
                    getPaymentMethodLabel(state.paymentMethod, getApplication<Application>(), creditCardRepository),
                    state.isGuest,
                    state.isShortLabel
                ),
                EmailFormatter.format(userRepository.getPersonalProfile()?.emailAddress ?: "")
            )
            val optionsButton = PaymentDetailsFragment.OptionsButton.Menu(R.string.pay_with_personal_account)
            paymentDetails = PaymentDetailsFragment.PaymentDetailsFragmentState(title, icon, R.color.primary, labelText, optionsButton)
        } else {
            val method = state.paymentMethod
            // Maps each method type to an icon and an optional brand colour. Unknown or null
            // methods get the generic grey card icon.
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
            // The loyalty logo URL replaces the resource icon only when the loyalty program
            // applies to this spot.
            val logoUrl = program?.logoUrl
            val icon = if (logoUrl != null) {
                PaymentDetailsFragment.PaymentMethodIcon.Url(logoUrl)
            } else {
                PaymentDetailsFragment.PaymentMethodIcon.Resource(iconRes)
            }
            val title = getApplication<Application>().getString(R.string.where_to_charge)
            paymentDetails = PaymentDetailsFragment.PaymentDetailsFragmentState(
                title,
                icon,
                brandColor,
                labelText,
                PaymentDetailsFragment.OptionsButton.Placeholder
            )
        }
        stateLiveData.value = state.copy(paymentDetailsState = paymentDetails)
    }

    /**
     * Drops the current promo code and check and each cart item's promo. It does not publish
     * state, so callers follow it with updateCartState. savedPromoCode, pendingPromoCode and the
     * "promo_code" preference are left alone.
     */
    private fun clearPendingState() {
        promoCode = null
        checkDetails = null
        cart.items.forEach {
            it.promoCode = null
            it.promoCodeApplied = false
        }
    }

    /**
     * With the business profile selected, the reseller code is re-applied in place of the
     * best-promo logic for the new spot.
     */
    private fun onSpotChanged(spot: Spot?) {
        if (currentState().isBusinessProfileSelected) {
            restorePendingPromoCode()
            return
        }
        reapplyBestPromo(spot)
    }

    // Checks the promo code once for the current spot when no profile is selected,
    // otherwise once for every cart item that carries a promo code.
    private fun applyPromoCode() {
        // Promo checks run only while isReady is true; otherwise this returns without touching the
        // cart or loading state.
        if (!isReady) {
            return
        }
        // isGuest and user are read once. With a signed-in user, user!! throws if the repository
        // returns null.
        val isGuest = currentState().isGuest
        val user = userRepository.getCurrentUser()
        if (currentState().isProfileSelected) {
            var targets: List<SpotCart.CartItem> = cart.getPromoCodeAppliedItems()
            // With the business profile selected, items whose promo code equals checkoutId are
            // skipped and not checked again.
            if (currentState().isBusinessProfileSelected && checkoutId != null) {
                targets = targets.filterNot { it.promoCode != null && it.promoCode?.code.equals(checkoutId) }
            }

            // With no targets, the loading overlay is not shown and no request is made.
            if (targets.isNotEmpty()) {
                setLoadingState(true, R.string.bbs_check_promo_loading)
            }
            // Tracks which items are still waiting for their response
            val callCountMap = ArrayMap<Any?, Boolean>()
            // Keys are each item's first hourly rate start date. hourlyRates[0] throws for a spot
            // without rates. For example, two targets start as {d1:false, d2:false}. When the
            // first finishes the map is {true,false} and loading stays on. The second finishing
            // turns loading off.
            for (target in targets) {
                callCountMap.put(target.spot.hourlyRates[0].rateStartDate(), false)
            }
            for (target in targets) {
                // A guest sends guestEmail as the email. Anyone else needs a current user,
                // or this throws.
                val requestParams = PromoCodeRequestParams().withEmail(if (isGuest) guestEmail else user!!.emailAddress)
                    .withSpot(target.spot)
                    .withProfile(userRepository.getBusinessProfile())
                promoCodeRepository
                    .checkPromoCode(promoCode ?: "", requestParams)
                    .subscribeOnIo()
                    .observeOnObservable()
                    .doFinally {
                        callCountMap[target.spot.hourlyRates[0].rateStartDate()] = true
                        if (callCountMap.values.all { it }) {
                            setLoadingState(false)
                        }
                    }
                    .autoDisposeObservable()
                    .subscribe({ response ->
                        if (response.isSuccessful) {
                            // The server's code is overwritten with the code the user entered, so
                            // promoCode keeps that exact text after the check.
                            promoCode?.let { response.body()?.code = it }
                            target.promoCode = response.body()
                            promoCode = response.body()?.code
                            listener?.onEvent(
                                CheckoutNotification(
                                    CheckoutNotificationType.PROMOCODE_APPLIED,
                                    validatedPromo = target.promoCode!!
                                )
                            )
                        } else {
                            listener?.onEvent(
                                CheckoutNotification(
                                    CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                                    message = PromoErrorMessages.promoErrorMessage(getApplication<Application>(), response)
                                )
                            )
                            // A rejected code clears only this target's promo. promoCode and
                            // checkDetails are cleared as well.
                            target.promoCode = null
                            target.promoCodeApplied = false
                            promoCode = null
                            checkDetails = null
                        }
                        updateCartState()
                        updatePaymentState(currentState().paymentMethod)
                    }, { error ->
                        clearPendingState()
                        updateCartState()
                        updatePaymentState(currentState().paymentMethod)
                        logThrowable(error)
                        setLoadingState(false)
                    })
            }
        } else {
            // A recurring purchase waits until a profile is selected
            if (currentState().isRecurring) {
                awaitingPayment = true
                return
            }
            awaitingPayment = false
            setLoadingState(true, R.string.bbs_check_promo_loading)
            // A guest sends guestEmail. Everyone else sends the current user's email.
            val requestParams = PromoCodeRequestParams().withEmail(if (isGuest) guestEmail else user!!.emailAddress)
                .withSpot(spot)
            if (currentState().isBusinessProfileSelected) {
                requestParams.withProfile(userRepository.getBusinessProfile())
            }
            promoCodeRepository
                .checkPromoCode(promoCode ?: "", requestParams)
                .subscribeOnIo()
                .observeOnObservable()
                .doOnSuccess { response ->
                    if (response.isSuccessful) {
                        // doOnSuccess runs before the subscriber, so the body's code has already
                        // been replaced when checkDetails is stored below.
                        promoCode?.let { response.body()!!.code = it }
                    }
                }
                .doFinally { setLoadingState(false) }
                .autoDisposeObservable()
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // The single-spot result lives in checkDetails rather than in a cart item.
                        // updateCartState and submitBooking read it from there.
                        checkDetails = response.body()
                        promoCode = response.body()?.code
                        listener?.onEvent(
                            CheckoutNotification(
                                CheckoutNotificationType.PROMOCODE_APPLIED,
                                validatedPromo = response.body()!!
                            )
                        )
                    } else {
                        listener?.onEvent(
                            CheckoutNotification(
                                CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                                message = PromoErrorMessages.promoErrorMessage(getApplication<Application>(), response)
                            )
                        )
                        clearPendingState()
                    }
                    updateCartState()
                    updatePaymentState(currentState().paymentMethod)
                }, { error ->
                    clearPendingState()
                    updateCartState()
                    updatePaymentState(currentState().paymentMethod)
                    logThrowable(error)
                    setLoadingState(false)
                })
        }
    }

    // Subtracts the user's credits only for a non-guest with the commuter rate enabled and no business profile selected
    private fun price(amount: Int): Int {
        val fixedCredits: Int? =
            if (creditEnabled && currentUser?.isGuest != true && !currentState().isBusinessProfileSelected) null else 0
        // For example, amount 1800 with credits of 1000 gives 800, and credits of 2000 give 0
        // rather than a negative price. When fixedCredits is 0, the amount is returned unchanged.
        return (amount - (fixedCredits ?: userRepository.loadCredits(currencyCode))).coerceAtLeast(0)
    }

    /**
     * Acts only when a promo code exists and the applied item's base price is below the new
     * spot's. A missing applied item counts as -1 and a null spot as 0. For example, applied 800
     * and new 1200 resets every item, marks the cheapest one and checks the code again.
     */
    private fun reapplyBestPromo(spot: Spot? = null) {
        val appliedItemPrice = cart.getPromoCodeAppliedItems().firstOrNull()?.spot?.hourlyRates?.get(0)?.price
        val updatedSpotBaseRate = spot?.hourlyRates?.get(0)?.price ?: 0
        when {
            promoCode != null && (appliedItemPrice ?: -1) < updatedSpotBaseRate -> {
                // Clear out old promo code items
                cart.items.forEach {
                    it.promoCode = null
                    it.promoCodeApplied = false
                }
                promoCode?.let {
                    // Marks the item whose first hourly rate is cheapest. On an empty cart nothing
                    // is marked, but applyPromoCode still runs.
                    cart.items.minWithOrNull { first, second ->
                        first.spot.hourlyRates[0].price - second.spot.hourlyRates[0].price
                    }?.promoCodeApplied = true
                    applyPromoCode()
                }
            }
            else -> return
        }
    }

    private fun addOnPrice(item: PCPAddOnItem?): Int {
        // For example, a spot total of 2000 plus a 300 add-on minus a 500 discount gives 1800. The
        // result is floored at 0.
        val totalPriceTemp = spot.totalPrice(searchBundle.isPowerBookingOn, ruleGroupId) + (item?.priceInCents ?: 0)
        return (totalPriceTemp - (checkDetails?.discount ?: 0)).coerceAtLeast(0)
    }

    private fun getSelectedCreditCard(): CreditCardEntity? {
        // Non-card methods such as Google Pay and PayPal give null.
        if (currentState().paymentMethod is CreditCardPaymentMethod) {
            val method = currentState().paymentMethod as CreditCardPaymentMethod
            return creditCardRepository.findCard(method.creditCardId)
        }
        return null
    }


    /**
     * Remembers which code a saved or pending restore tried. onPromoCodeChecked removes the stored
     * preference only when a failed check concerns that same code.
     */
    private var restoredPromoCode: String? = null

    /**
     * Read by updatePhoneNumber and search(). A null value counts as not enabled in both places.
     */
    private var buttonEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Loaded from the repository on first access and then cached for the view model's lifetime.
     */
    internal val userSearch: UserSearchEntity? by lazy { userRepository.getUserSearch() }

    private fun onPromoCodeCheckFinished() {
        setLoadingState(false)
    }

    private fun onPromoCodeChecked(response: Response<CheckDTO>) {
        // On success, the check is stored and both cart and payment state are republished before
        // PROMOCODE_APPLIED is sent, so the listener sees the updated price.
        if (response.isSuccessful) {
            checkDetails = response.body()
            updateCartState()
            updatePaymentState(currentState().paymentMethod)
            val dto = response.body()
            if (dto != null) {
                listener?.onEvent(
                    CheckoutNotification(CheckoutNotificationType.PROMOCODE_APPLIED, validatedPromo = dto)
                )
            }
        } else {
            // A restored code that fails is removed from preferences so it is not tried again.
            // Codes the user typed keep their stored value.
            if (!TextUtils.isEmpty(restoredPromoCode) && restoredPromoCode == promoCode) {
                clearPromoCode()
            }
            clearPendingState()
            updateCartState()
            updatePaymentState(currentState().paymentMethod)
            listener?.onEvent(
                CheckoutNotification(
                    CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                    PromoErrorMessages.promoErrorMessage(getApplication<Application>(), response)
                )
            )
        }
    }

    private fun onPromoCodeCheckFailed(error: Throwable) {
        // Clears the promo and republishes before the notification. The message is a fixed
        // resource string, not one taken from the server.
        clearPendingState()
        updateCartState()
        updatePaymentState(currentState().paymentMethod)
        logThrowable(error)
        setLoadingState(false)
        listener?.onEvent(
            CheckoutNotification(
                CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                getString(ResourceIds2.promoCodeCheckFailed)
            )
        )
    }

    /**
     * A rate without a validity end never expires. The end is an ISO date-time with its offset.
     */
    private fun isQuoteValid(): Boolean {
        // A malformed value makes OffsetDateTime.parse throw. An end that is not after the current
        // instant makes submitCheckout reload rates.
        val validUntil = spotRate?.quoteValidUntil ?: return true
        return java.time.OffsetDateTime.parse(validUntil).toInstant().isAfter(java.time.Instant.now())
    }

    private fun clearPromoCode() {
        // Removes only the stored key. The in-memory promoCode is not changed.
        preferences.edit().remove("promo_code").apply()
    }

    private fun getString(resId: Int): String =
        getApplication<Application>().getString(resId)

    private fun getUserProfile(): UserProfileEntity? {
        // Guests get no profile, so profileId is null in submitBooking.
        return if (currentState().isGuest) {
            null
        } else if (currentState().isBusinessProfileSelected) {
            userRepository.getBusinessProfile()
        } else {
            userRepository.getPersonalProfile()
        }
    }

    private fun restorePendingPromoCode() {
        val pendingCode = pendingPromoCode
        // Runs only with the business profile selected and a reseller code known. In profile mode
        // every cart item is marked so that applyPromoCode checks them all.
        if (currentState().isBusinessProfileSelected && pendingCode != null) {
            restoredPromoCode = pendingCode
            checkDetails = null
            if (currentState().isProfileSelected) {
                cart.items.forEach { it.promoCodeApplied = true }
            }
            applyPromoCode()
        }
    }

    private fun applySavedPromoCode() {
        val savedPromo = promoCode
        // Runs only for a signed-in user with a code and the personal profile. Profile mode routes
        // through reapplyBestPromo, and single-spot mode checks the code directly.
        if (!currentState().isGuest && savedPromo != null && !currentState().isBusinessProfileSelected) {
            restoredPromoCode = savedPromo
            if (currentState().isProfileSelected) {
                reapplyBestPromo(null)
            } else {
                applyPromoCode()
            }
        }
    }

    internal fun setLoadingState(loading: Boolean, loadingHeadingRes: Int = -1) {
        // Every call also overwrites the message. The default of -1 means no message resource, so
        // turning loading off clears the message too.
        stateLiveData.value = currentState().copy(isLoadingInProgress = loading, loadingMessageResId = loadingHeadingRes)
    }

    internal fun updateFacilityDetails() {
        val currentFacility = facility
        // Without a facility, this returns without publishing anything.
        if (currentFacility != null) {
            val rate = spotRate
            val hasOversizeFee = currentFacility.hasOversizeFee
            val currentSpot = spot
            var onlineCommuterRateText = ""
            val onlineCommuterRateDescription: String
            val isCommuterCardEligible: Boolean
            val isLicensePlateRequired: Boolean
            val isOnlineCommuterRate: Boolean
            if (currentSpot != null) {
                isCommuterCardEligible = currentSpot.isCommuterCardEligible
                isLicensePlateRequired = currentSpot.isLicensePlateRequired
                isOnlineCommuterRate = rate?.isOnlineCommuterRate ?: false
                onlineCommuterRateText = getApplication<Application>().getString(
                    ResourceIds2.onlineCommuterRateTimeRange,
                    rate?.onlineCommuterRateStart,
                    rate?.onlineCommuterRateEnd
                )
                onlineCommuterRateDescription = rate?.onlineCommuterRateDescription ?: ""
            } else {
                onlineCommuterRateDescription = ""
                isCommuterCardEligible = false
                isLicensePlateRequired = false
                isOnlineCommuterRate = false
            }

            // spotEndDate is lateinit, so this needs loadSearchData to have run.
            val requestedEnd = spotEndDate.timeInMillis ?: 0L
            val rateEnd = rate?.let { it.rateEndDate() }?.time ?: 0L
            // Rate end is rounded down to the whole minute before comparing
            val millisPerMinute = 60000L
            // For example, a rate ending at 10:30:45 is rounded to 10:30:00. Against a requested
            // end of 10:30 it is not extended, while a rate ending at 11:00 is.
            val isRateEndExtended = rateEnd / millisPerMinute * millisPerMinute > requestedEnd

            // The number of power-booking days wins over the picked quantity. See resolveQuantity.
            val spotQuantity = resolveQuantity(spot, searchBundle.powerBookingDates.size, quantity)
            val selectedVehicle = vehicleRepository.getVehicle(vehicleId)
            // No stored vehicle for vehicleId, or one without a plate number, counts as missing
            // and clears the vehicle.
            val isLicensePlateMissing = selectedVehicle?.licensePlateNumber == null
            if (isLicensePlateMissing) {
                clearVehicle()
            }
            // Both calls above may publish state, so the state for the copy below is read only
            // after them and their changes survive.
            updateOversizeAndTooltipState()

            val refundType = spot?.refundType()
            // Maps each refund kind to its cancellation text. A transient refund formats its
            // cancel-by time in the time zone carried with that time.
            val cancellationText = when (refundType) {
                is RefundType.NonRefundable -> CancellationText.NonRefundableCancellation
                is RefundType.NonRefundablePowerBooking -> CancellationText.NonRefundablePowerBookingCancellation
                is RefundType.RestrictionsApply -> CancellationText.RestrictedCancellation()
                is RefundType.PowerBookingRefund ->
                    CancellationText.PowerBookingCancellation(refundType.cancellationOffsetHours)
                is RefundType.TransientRefund -> CancellationText.TransientCancellation(
                    DateFormatter.getFormatInZone(DateFormatter.DATE_MONTH_DAY_AT_TIME, refundType.cancelByTime.timeZone)
                        .format(refundType.cancelByTime.time)
                )
                null -> null
            }
            val hasRefundRestrictions = refundType is RefundType.RestrictionsApply
            // Restriction texts exist only for RestrictionsApply. An empty list is published as
            // null.
            val restrictionTexts = (refundType as? RefundType.RestrictionsApply)?.restrictions?.map {
                it.toCancellationRestriction()
            }

            val state = currentState()
            val oversizeFeeText = SpannableStringBuilder(getString(ResourceIds2.oversizeFeeLabel))
                .append(' ')
                .append(buildTitleSpan())
            val onlineCommuterRateSpan = SpannableStringBuilder(onlineCommuterRateText)
                .append(' ')
                .append(buildTitleSpan())
            // The warning group shows when any one of the oversize fee, the online commuter rate
            // or the extended rate end applies.
            val showPricingNotice = hasOversizeFee || isOnlineCommuterRate || isRateEndExtended
            val showVehicleSection = currentFacility.hasOversizeFee || spot?.isLicensePlateRequired == true

            stateLiveData.value = state.copy(
                quantity = spotQuantity,
                isLicensePlateMissing = isLicensePlateMissing,
                facilityName = currentFacility.getNameWithCityState(),
                isOversizeFeeTextVisible = hasOversizeFee,
                oversizeFeeText = oversizeFeeText,
                isCommuterCardEligible = isCommuterCardEligible,
                isLicensePlateRequired = isLicensePlateRequired,
                isExtendedTime = isRateEndExtended,
                isEarlyBirdTextVisible = isOnlineCommuterRate,
                earlyBirdText = onlineCommuterRateSpan,
                earlyBirdRateDescription = onlineCommuterRateDescription,
                isWarningGroupVisible = showPricingNotice,
                isVehicleVisible = showVehicleSection,
                vehicleId = vehicleId,
                cancellationText = cancellationText,
                isCancellationLayoutVisible = refundType != null,
                isCancellationRestrictionItemIconVisible = hasRefundRestrictions,
                cancellationRestrictions = if (restrictionTexts.isNullOrEmpty()) null else restrictionTexts,
            )
        }
    }

    /**
     * Picks one tooltip in priority order and returns after setting it: oversize price,
     * vehicle-only, business profile, commuter benefits, then none. After TooltipsDismissed is
     * set, this method leaves the tooltip alone.
     */
    private fun updateOversizeAndTooltipState() {
        val current = currentState()
        val tooltipText = current.tooltip

        if (tooltipText is TooltipText.TooltipsDismissed) return

        val currentVehicle = vehicle
        if (currentVehicle != null) {
            if (!appPreferences.dismissedOversizeTooltip) {
                val oversizeInfo = spot?.oversizeInfo
                val commuterCardOnly = spot?.oversizeInfo?.unknownOnsiteFee == true
                // The onsite fee times rental days, with 1 day when there is no spot. For example,
                // a fee of 500 over 3 days gives 1500, which selects the price tooltip.
                val price = oversizeInfo?.onsiteFee?.times(spot?.let { it.rentalDays() } ?: 1)

                if (price != null && price > 0 && !commuterCardOnly) {
                    stateLiveData.value = current.copy(
                        tooltip = TooltipText.VehicleTooltip.PriceVehicleTooltip(
                            currentVehicle, priceFormatter, price
                        )
                    )
                    return
                } else if (price == null && commuterCardOnly) {
                    stateLiveData.value = current.copy(
                        tooltip = TooltipText.VehicleTooltip.VehicleOnlyTooltip(currentVehicle)
                    )
                    return
                }
            }

            // The preference value is read once and cached for later calls
            val isEligibleByApi = commuterEligible ?: preferences.getBoolean("show_tooltip", true)
                .also { commuterEligible = it }

            // Shows the business profile tooltip and stores false in the preference. Later reads
            // of the preference, outside the cached value, then skip it.
            if (isEligibleByApi && userRepository.hasBusinessProfile()) {
                stateLiveData.value = current.copy(
                    tooltip = TooltipText.TooltipBusinessProfile
                )
                preferences.edit().putBoolean("show_tooltip", false).apply()
                return
            }

            if (spot?.isCommuterCardEligible == true) {
                val profile = getUserProfile()
                val cardInfo = creditCardRepository.getDefaultPersonalCard()
                // Set as soon as the spot is commuter-eligible, whether or not the tooltip below
                // is shown.
                commuterCardUsed = true

                if (profile?.defaultCardId != cardInfo?.cardId && preferences.getBoolean("show_tooltip", true)) {
                    stateLiveData.value = current.copy(
                        tooltip = TooltipText.TooltipCommuterBenefits
                    )
                    return
                }
            }

            // A vehicle with none of the cases above clears the tooltip.
            stateLiveData.value = current.copy(tooltip = null)
            return
        }

        // With no vehicle, the tooltip changes only for spots with an oversize fee or vehicle
        // max. Otherwise the previous tooltip stays.
        if ((spot?.hasOversizeFee == true) || (spot?.hasVehicleMax == true)) {
            stateLiveData.value = current.copy(
                tooltip = TooltipText.VehicleTooltip.WithoutVehicle
            )
        }
    }

    /**
     * Returns false and sends CARD_EXPIRED as a side effect. Google Pay entries and cards without
     * an expiry pass. A card expiring in the current month is still valid, because compareTo
     * returns 0 for it.
     */
    private fun isCardValid(): Boolean {
        val card = getSelectedCreditCard()
        val year = card?.expirationYear
        val month = card?.expirationMonth

        if (card != null && card.cardType != CreditCardEntity.CreditCardType.GOOGLE_PAY && year != null && month != null) {
            val expiry = YearMonth.of(year.toInt(), month.toInt())
            if (YearMonth.now().compareTo(expiry) > 0) {
                listener?.onEvent(
                    CheckoutNotification(CheckoutNotificationType.CARD_EXPIRED)
                )
                return false
            }
        }
        return true
    }

    /**
     * Returns start and end times only for a power booking or for at least 2 cart items. The
     * power-booking time wins; otherwise the first cart item's rate times are used.
     */
    private fun buildSearchParams(): Pair<String, String>? {
        if (searchBundle.powerBookingTime == null && cart.items.size < 2) return null

        val powerTime = searchBundle.powerBookingTime
        val (startCal, endCal) = powerTime?.let {
            it.startTime to it.endTime
        } ?: cart.items.first().spot.let {
            it.rateStartCalendar() to it.rateEndCalendar()
        }

        if (startCal == null || endCal == null) return null

        val formatter = DateFormatter.getFormat(DateFormatter.TIME_AMPM)
        return formatter.format(startCal.time) to formatter.format(endCal.time)
    }

    /**
     * Without a spot, every check passes. A state change is published only when a flag differs,
     * which avoids a redundant emission.
     */
    private fun validateForm(): Boolean {
        val currentSpot = spot
        var phoneOk = true
        var emailOk = true
        var cardOk = true

        if (currentSpot != null) {
            if (currentSpot.isPhoneNumberRequired) {
                // Only spots that require a phone demand one. An empty string fails like null.
                phoneOk = !phoneNumber.isNullOrEmpty()
            }
            if (currentState().isEmailVisible) {
                emailOk = !guestEmail.isNullOrEmpty()
            }
            cardOk = isCardValid()
        }

        if (phoneOk != currentState().isPhoneNumberValid ||
            emailOk != currentState().isEmailValid ||
            cardOk != currentState().isCardValid) {
            stateLiveData.value = currentState().copy(
                isPhoneNumberValid = phoneOk,
                isEmailValid = emailOk,
                isCardValid = cardOk
            )
        }

        return phoneOk && emailOk && cardOk
    }

    /**
     * Uses the spot's first hourly rate and facility!!. An overlap stops the purchase with
     * DUPLICATE_BOOKING_DETECTED; otherwise purchase() runs.
     */
    private fun checkDuplicateBooking() {
        spot?.let { s ->
            val rate = s.hourlyRates[0]
            if (reservationRepository.hasOverlappingReservation(
                    facility!!.id,
                    rate.rateStartDate(),
                    rate.rateEndDate()
                )
            ) {
                listener?.onEvent(
                    CheckoutNotification(CheckoutNotificationType.DUPLICATE_BOOKING_DETECTED)
                )
            } else {
                purchase()
            }
        }
    }


    /**
     * Passed to submitBooking as its spotQuoteToken, which becomes the checkout's productLabel
     * when non-null.
     */
    private var bookingReference: String? = null
    private var searchReferrer: String? = null
    private var isSubmitting = false
    private var cachedItems: List<*>? = null
    /**
     * lateinit and set by loadSearchData. Rates requests, analytics and the extended dialog read
     * it.
     */
    lateinit var spotStartDate: Calendar
    var fsaProgram: String? = null
        private set

    /**
     * With a power booking, lists the chosen days; with 2 or more cart items, lists their sorted
     * start dates; otherwise gives one date range. Lists stop at 8 entries; with 10 days the text
     * ends in " | ...", which joinToString appends when truncating.
     */
    private fun formatSummary(): String = when {
        searchBundle.isPowerBookingOn -> {
            val availableDate = DateFormatter.getFormat(DateFormatter.DATE_SHORT_WITH_TIMEZONE)
            searchBundle.powerBookingDates.filterIsInstance<Calendar>().joinToString(separator = " | ", limit = 8) { d ->
                formatDateTime(availableDate, d.time)
            }
        }
        cart.items.size >= 2 -> {
            val availableDate = DateFormatter.getFormat(DateFormatter.DATE_SHORT_WITH_TIMEZONE)
            cart.items.map { item ->
                item.spot.hourlyRates[0].rateStartDate()
            }.sorted().joinToString(separator = " | ", limit = 8) { dt -> formatDateTime(availableDate, dt) }
        }
        else -> spot?.let { currentSpot ->
            val eventTimeZone = TimeZone.getTimeZone("UTC")
            // An extension end time is parsed as UTC. Without a parseable one, the first rate's
            // end is used.
            val endDate = currentSpot.selectedExtensionItem
                ?.endTime
                ?.let { parseDate(it, eventTimeZone) }
                ?: currentSpot.hourlyRates.first().rateEndDate()
            formatDateRange(
                getApplication<Application>(),
                currentSpot.hourlyRates.first().rateStartDate(),
                endDate,
                currentSpot.timeZone
            )
        } ?: ""
    }

    /**
     * Only hides the loading overlay and logs. The listener gets no notification.
     */
    private fun onError(error: ErrorResponse?) {
        setLoadingState(false)
        Timber.e(error?.firstMessage())
    }

    internal fun submitPurchase(
        clientSecret: String,
        purchases: List<PurchaseDTO>,
        paymentMethod: PaymentMethod?
    ) {
        // In profile mode the cart size is reported; otherwise a quantity of 1.
        val quantity = if (currentState().isProfileSelected) cart.items.size else 1
        val creditCard = creditCardRepository.findCard(clientSecret)
        val isFsaCard = creditCard?.isFsaCard ?: false
        val spotCity = spot?.facility?.physicalCity ?: ""
        val currency = spot?.toSpotModel()?.getCurrencyType() ?: ""
        var amount = 0
        // Sums the purchase prices. For example, purchases of 1200 and 800 report 2000.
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
        // Only shows the loading overlay with the checkout message. It makes no request.
        setLoadingState(true, R.string.checkout_loading)
    }

    internal fun logCheckoutEvent() {
        // The stay length is end minus start. The lead time is start minus now, so past starts
        // give negative lead times.
        val reservationLength = DurationCalculator.diffMinutes(spotEndDate.time, spotStartDate.time)
        val leadTime = DurationCalculator.diffMinutes(spotStartDate.time, Date())
        val originalPrice = currentState().originalPrice
        val spotId = spot?.id
        val currency = spot?.toSpotModel()?.getCurrencyType()
        val partnerId = cartKey
        val spotHasOversizeFee = spot?.hasOversizeFee()
        ixleLixAnalytics.trackReservationDetails(
            spotId,
            currency ?: "",
            searchType,
            reservationLength.toLong(),
            leadTime.toLong(),
            originalPrice,
            partnerId ?: "",
            spotHasOversizeFee
        )
        var cityName = spot?.facility?.physicalCity
        // Falls back to the facility looked up by the spot's id, and then to "no_results".
        if (cityName.isNullOrBlank()) {
            val currentSpot = spot
            if (currentSpot != null) {
                val facilityById = reservationRepository.getFacilityById(currentSpot.id)
                if (facilityById != null) {
                    cityName = facilityById.physicalCity
                }
            }
        }
        // spot!! and facility!! make this throw when either is missing.
        ixleLixAnalytics.trackCheckoutStarted(
            EventTracker.ScreenName.CHECKOUT,
            spot!!,
            facility!!,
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
            leadTime.toLong(),
            reservationLength.toLong(),
            analyticsEvent,
            searchBundle.isPowerBookingOn,
            false,
            extensionRequested,
            signInfo,
            searchId,
            SessionTracker.sessionId,
            searchRepository.indexMap
        )
    }

    fun notifyCheckoutAction(id: Long, message: String?, success: Boolean) {
        // The guest email is passed only while awaiting payment; otherwise null goes out.
        checkoutListener?.onCheckoutComplete(
            id,
            awaitingPayment,
            if (awaitingPayment) guestEmail else null,
            message,
            success
        )
    }

    /**
     * Does nothing beyond reloading promoCode and currentUser when there is no user. Otherwise it
     * refreshes guest state, extensions, phone, email, promo code, credit, vehicle and reseller
     * code, then the payment details.
     */
    fun refreshUser(isExtensionEligible: Boolean) {
        Timber.d("Update CheckoutFragment")
        // null when nothing is stored. It is loaded before the staff and stored-code checks below
        // read it.
        promoCode = preferences.getString("promo_code", null)
        val user = userRepository.getCurrentUser()
        currentUser = user
        if (user != null) {
            stateLiveData.value = currentState().copy(isGuest = user.isGuest)
            refreshExtensionState(user.isGuest)
            updatePhoneNumber(user.phoneNumber)
            if (!isExtensionEligible) {
                // Guests pass a null email to setEmailDetail.
                val email = if (user.isGuest) {
                    null
                } else {
                    user.emailAddress
                }
                setEmailDetail(email)
            }
            val storedPromoCode = promoCode
            // Guests never get a promo code set here.
            if (!user.isGuest) {
                // Staff accounts without a saved promo code get the built-in staff code
                if (storedPromoCode.isNullOrEmpty() && user.emailAddress.endsWith("@company.example")) {
                    setPromoCode(SecretKeys.getShiftedLabel())
                } else if (!storedPromoCode.isNullOrEmpty()) {
                    setPromoCode(storedPromoCode)
                }
            }
            // Credit is enabled only for a non-guest user with credit above 0.
            creditEnabled = !user.isGuest && userRepository.getCreditAmount(checkoutId) > 0
            if (vehicleRepository.hasUserVehicles()) {
                // The stored vehicle for vehicleId is shown with the oversize tooltip left
                // visible. A user without vehicles gets the null vehicle with the tooltip hidden.
                setVehicle(vehicleRepository.getVehicle(vehicleId), false)
            } else {
                setVehicle(null, true)
            }
            val businessProfile = userRepository.getBusinessProfile()
            val resellerPromoCode = businessProfile?.resellerPromoCode
            // An empty reseller code is stored as null, so restorePendingPromoCode skips it.
            val pendingPromoCode = if (!resellerPromoCode.isNullOrEmpty()) resellerPromoCode else null
            this.pendingPromoCode = pendingPromoCode
            // A null spot here means the best-promo logic compares against a base price of 0.
            onSpotChanged(null)
            notifyStateChanged()
        }
    }

    fun updatePhoneNumber(phone: String?) {
        // A non-null phone number forces the licence plate to be required. A null phone number is
        // shown as "".
        viewModelScope.launch {
            phoneNumber = phone
            val currentState = currentState()
            var isLicensePlateRequired = currentState.isLicensePlateRequired
            var phoneNumberText = phoneNumber
            if (phoneNumberText != null) {
                isLicensePlateRequired = true
            } else {
                phoneNumberText = ""
            }
            val currentSpot = spot
            stateLiveData.value = currentState.copy(
                phoneNumberDetailText = phoneNumberText,
                isLicensePlateRequired = isLicensePlateRequired,
                isPhoneNumberRequired = currentSpot != null && currentSpot.isPhoneNumberRequired
            )
            // currentState() is read again so the payment method comes from the state just assigned.
            applyPaymentMethod(currentState().paymentMethod)
            if (buttonEnabled.value == true) {
                updateCheckoutState()
            }
        }
    }

    fun submitCheckout() {
        // An expired quote reloads rates and reports RATE_EXPIRED instead of booking.
        if (isQuoteValid()) {
            val user = currentUser
            if (user != null) {
                val currentFacility = facility
                if (currentFacility != null) {
                    val addOnsList = currentState().addOnUpsells
                    val selectedAddOns = ArrayList<AddOnItem>()
                    for (addOn in addOnsList) {
                        if (addOn.isSelected) {
                            selectedAddOns.add(addOn)
                        }
                    }
                    // The !! throws when no payment method has been chosen.
                    val paymentMethod = currentState().paymentMethod!!
                    submitBooking(user, paymentMethod, phoneNumber, currentFacility, bookingReference, selectedAddOns)
                }
            }
        } else {
            loadRates()
            listener?.onEvent(CheckoutNotification(CheckoutNotificationType.RATE_EXPIRED))
        }
    }

    fun setSelectedIndex(index: Int) {
        // -1 is ignored. Any other index becomes the quantity, and everything that depends on it
        // is republished.
        if (index != -1) {
            quantity = index
            updateFacilityDetails()
            updateCartState()
            updateRuleGroupSelection()
            updatePaymentState(currentState().paymentMethod)
        }
    }

    fun loadRates() {
        // The vehicle is reloaded first, so the oversize flag and vehicle info id in every request
        // match the current vehicleId.
        vehicle = vehicleRepository.getVehicle(vehicleId)
        val vehicleInfoId = vehicle?.vehicleInfoId
        val sessionToken = userRepository.sessionToken
        // Picks one of three sources: airport, event or transient facility rates. A missing id
        // gives a null flow, and then nothing is requested.
        val ratesFlow: Flow<Spot>? = if (userSearch?.isAirportSearch == true) {
            val airportId = accountId
            if (airportId != null) {
                getAirportFacilitySpots(
                    airportId,
                    spotStartDate,
                    spotEndDate,
                    searchRepository,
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
                // flatMapConcat stores the destination before the event spots are requested, so
                // the request sees it.
                parkingRepository.getDestination(currentEventId).flatMapConcat { dto ->
                    setDestination(dto)
                    getSpotsForEvent(
                        facilityId,
                        event!!,
                        destination,
                        SearchAction.SEARCH,
                        searchRepository,
                        creditCardRepository,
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
                getTransientFacilitySpots(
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
                    creditCardRepository,
                    searchRepository,
                    spotStartDate,
                    spotEndDate,
                    currentFacility.physicalLatitude,
                    currentFacility.physicalLongitude,
                    vehicle?.isOversize,
                    searchBundle.powerBookingDates.filterIsInstance<Calendar>(),
                    searchBundle.powerBookingTime,
                    false,
                    vehicleInfoId,
                    sessionToken
                )
            } else {
                null
            }
        }
        // The re-fetched spot is applied by SpotCollector. viewModelScope cancels it when the view
        // model is cleared.
        if (ratesFlow != null) {
            viewModelScope.launch {
                ratesFlow.collect(SpotCollector(this@CheckoutViewModel)::collectSpot)
            }
        }
    }

    fun updateCheckoutState() {
        // Operator instructions are shown only when there is a non-blank phone number.
        if (phoneNumber.isNullOrBlank()) {
            stateLiveData.value = currentState().copy(phoneNumberCallout = null)
        } else {
            stateLiveData.value = currentState().copy(phoneNumberCallout = SmsMessage.fromOperatorInfo(operatorInfo))
        }
    }

    fun removeSpot(spot: Spot) {
        // The cart is changed first, so the recomputed totals and confirm text reflect the
        // removal.
        cart.removeSpot(spot)
        updateCartState()
        updatePaymentState(currentState().paymentMethod)
        // With the business profile selected, the promo state is left as it was.
        if (!currentState().isBusinessProfileSelected) {
            onSpotChanged(spot)
        }
    }


    /**
     * Keeps the first non-empty code given to setInitialCodeIfEmpty.
     */
    private var initialCode: String? = null
    /**
     * Rewritten by every updateCartState from the spot's currency. Credit lookups and price
     * formatting use it.
     */
    private var currencyCode: String? = null
    private var referrer: String? = null
    private var origin: CheckoutFragment.Origin? = null
    private var submitOnResume: Boolean = false
    var isSpotAccepted: Boolean = false
        private set
    private var paymentStateLoaded: Boolean = false
    private var addOns: List<Any>? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var bookingEligible: Boolean? = null
    lateinit var spotEndDate: Calendar
    lateinit var searchId: String
    private var guestCheckout: Boolean = false
    /**
     * null until setPaymentMethodUseCredit. A non-null value overrides the default credit rule in
     * updateCartState.
     */
    private var creditChoice: Boolean? = null
    /**
     * In the business-profile branch of updateCartState, a non-null value keeps the promo logic
     * active.
     */
    private var cardId: String? = null
    private var spotToken: String? = null
    private var couponCode: String? = null
    /**
     * -1 when the bundle has no selected rate. spotRate and the extension quote request read it.
     */
    var ruleGroupId: Int = 0
        private set

    fun updateCartState() {
        // Only a selected PCP add-on counts. Its price in cents is added to every total below.
        val addOnUpsell = currentState().addOnUpsells.firstOrNull { it is PCPAddOnItem && it.isSelected } as? PCPAddOnItem
        val addDialogAmount = addOnUpsell?.priceInCents ?: 0
        var totalText: String
        var originalPrice: Int
        val currentSpot = spot
        if (currentSpot != null) {
            originalPrice = currentSpot.totalPrice(searchBundle.isPowerBookingOn, ruleGroupId) + addDialogAmount
            totalText = priceFormatter.formatAmount(originalPrice, currentSpot.toSpotModel().getCurrencyType())
        } else {
            totalText = ""
            originalPrice = 0
        }
        // Recomputed on each call, so every credit lookup after this line uses the spot's current
        // currency.
        currencyCode = spot?.toSpotModel()?.getCurrencyType()

        // An explicit choice wins; otherwise credits are used for non-guests that have a balance
        creditEnabled = creditChoice
                ?: (currentUser?.isGuest != true && userRepository.getCreditAmount(currencyCode) > 0)

        var promoTotal: Int
        val creditsCoverPrice: Boolean
        val promoEnabled: Boolean
        var taxWarning: Boolean

        // Profile mode totals the cart. The other branch totals the single spot.
        if (currentState().isProfileSelected) {
            val promoCode: CheckDTO? = if (cart.getPromoCodeAppliedItems().isNotEmpty()) {
                cart.getPromoCodeAppliedItems()[0].promoCode
            } else null
            val isDiscounted: Boolean
            if (cart.items.isNotEmpty()) {
                // For example, a cart of 3000 after discount plus a 500 add-on gives 3500. A
                // credit of 4000 covers it. isDiscounted is true because 3500 - 4000 is below the
                // original price.
                promoTotal = cart.getPriceAfterDiscount() + addDialogAmount
                val creditAmount = if (creditEnabled) userRepository.getCreditAmount(currencyCode) else 0
                // Strictly greater, so credit exactly equal to the total does not count as
                // covering it.
                creditsCoverPrice = creditAmount > promoTotal
                isDiscounted = promoTotal - creditAmount < cart.originalPricePennies()
                totalText = priceFormatter.formatAmount(promoTotal, currencyCode)
                originalPrice = cart.originalPricePennies()
            } else {
                isDiscounted = false
                creditsCoverPrice = true
                promoTotal = 0
            }
            // With the business profile selected and no cardId, the promo button and tax warning
            // are off.
            if (!currentState().isBusinessProfileSelected || cardId != null) {
                if (promoCode != null || isDiscounted) {
                    // The promo button appears only while no code is applied and the business
                    // profile is not selected.
                    promoEnabled = promoCode == null && !currentState().isBusinessProfileSelected
                    val creditAmount = if (creditEnabled) userRepository.getCreditAmount(currencyCode) else 0
                    if (creditAmount > 0 && !isCreditApplied()) {
                        val priceAfterCredit = cart.getPriceAfterCredit(creditAmount)
                        totalText = priceFormatter.formatAmount(priceAfterCredit, currencyCode)
                    }
                    taxWarning = true
                } else if (!currentState().isBusinessProfileSelected) {
                    promoEnabled = true
                    taxWarning = isCreditApplied()
                } else {
                    promoEnabled = false
                    taxWarning = false
                }
            } else {
                promoEnabled = false
                taxWarning = false
            }
        } else {
            // For example, a spot total of 2000 plus a 300 add-on with a 500 discount gives
            // addOnPrice 1800. price() with 1000 credit gives 800, which is below 2300, so the
            // header shows 800.
            val spotTotalWithAddOn = spot.totalPrice(searchBundle.isPowerBookingOn, ruleGroupId) + addDialogAmount
            val creditAmount = addOnPrice(addOnUpsell)
            promoTotal = price(creditAmount)
            // Credits cover the price only when the balance is strictly above the discounted
            // amount, 1800 in the example above.
            creditsCoverPrice = (if (creditEnabled) userRepository.getCreditAmount(currencyCode)
                            else 0) > creditAmount
            val isDiscounted = promoTotal < spotTotalWithAddOn
            // Without a check or a discount, the header keeps the original total set above.
            if (checkDetails == null && !isDiscounted) {
                promoEnabled = !currentState().isBusinessProfileSelected
                taxWarning = false
            } else {
                totalText = priceFormatter.formatAmount(promoTotal, currencyCode)
                // && binds tighter than ||. The button shows with no check, or when credit is not
                // applied and the business profile is selected.
                promoEnabled = checkDetails == null || !isCreditApplied() && currentState().isBusinessProfileSelected
                taxWarning = true
            }
        }
        // Counts as no saved card with Google Pay or with an empty guest email.
        val noSavedCard = currentState().paymentMethod is GooglePayPaymentMethod || guestEmail.isNullOrEmpty()
        val showPayment = currentState().requiresPayment && noSavedCard
        val monthlyOrProfile = searchBundle.isPowerBookingOn || currentState().isProfileSelected
        // The promo button hides while the payment section shows and for power bookings or profile
        // mode.
        val showPromoCodeButton = if (!showPayment && !monthlyOrProfile) promoEnabled else false
        // Airport searches force the tax warning on.
        if (!taxWarning && userSearch?.isAirportSearch == true) {
            taxWarning = true
        }
        // A rate with a price breakdown fee always shows the breakdown.
        val showPriceBreakdown = if (spotRate?.priceBreakdownFee != null) true else taxWarning

        stateLiveData.value = currentState().copy(
                rate = spotRate,
                headerPriceText = totalText,
                originalPrice = originalPrice,
                paymentSummary = formatSummary(),
                isPriceBreakdownVisible = showPriceBreakdown,
                isAddPromoCodeButtonVisible = showPromoCodeButton,
                priceAfterDiscount = promoTotal,
                bookingTimes = buildSearchParams(),
                currency = currencyCode,
                useOnlyCredit = creditsCoverPrice)
    }

    fun getCheckoutListener() : CheckoutViewModelListener? {
        return listener
    }

    /**
     * Priority: Google Pay when it is the personal default, available and in single-spot personal
     * mode. Otherwise the current method, or the profile's default card when there is none or
     * forceRefresh is set. Commuter-eligible spots then switch to the company card. Outside
     * profile mode, Google Pay is also chosen when nothing was picked and it was used before, and
     * always for guests when it is available.
     */
    fun resolvePaymentMethod(forceRefresh: Boolean = false) {
        var result: PaymentMethod?
        if (appPreferences.personalGooglePayDefault && !GooglePayLauncher.isUnavailable() && !currentState().isBusinessProfileSelected
                && !currentState().isProfileSelected) {
            result = GooglePayPaymentMethod()
        } else {
            result = currentState().paymentMethod
            if (result == null || forceRefresh) {
                val card = if (currentState().isBusinessProfileSelected) creditCardRepository.getDefaultBusinessCard()
                           else creditCardRepository.getDefaultPersonalCard()
                result = if (card != null) card.toPaymentMethod() else null
            }

            // Commuter-eligible spots use the company card; the FSA tooltip shows when it isn't the profile's default card
            val profile = getUserProfile()
            if (spot?.isCommuterCardEligible == true) {
                val companyCard = creditCardRepository.getCompanyCard()
                commuterCardUsed = true
                val commuterMethod = CreditCardPaymentMethod(companyCard)
                // The FSA tooltip uses its own "show_fsa_tooltip" flag, separate from
                // "show_tooltip".
                if (profile?.defaultCardId != companyCard?.cardId && preferences.getBoolean("show_fsa_tooltip", true)) {
                    stateLiveData.value = currentState().copy(tooltip = TooltipText.TooltipCommuterBenefits)
                }
                result = commuterMethod
            }
        }
        if (!currentState().isProfileSelected) {
            if (!GooglePayLauncher.isUnavailable()) {
                val bookedWithGooglePay = preferences.getBoolean("booked_with_google_pay", false)
                if (result == null && bookedWithGooglePay) {
                    result = GooglePayPaymentMethod()
                }
            }
            if (currentUser?.isGuest == true && !GooglePayLauncher.isUnavailable()) {
                result = GooglePayPaymentMethod()
            }
        }
        // applyPaymentMethod may still drop the result when it is an FSA card on a spot that is
        // not eligible.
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
        get() = findRateByRuleGroup(spot, ruleGroupId)

    fun setSpotToken(spotToken: String?) {
        this.spotToken = spotToken
    }

    fun setCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }

    fun setCheckoutListener(l: CheckoutViewModelListener?) {
        listener = l
    }

    /**
     * An FSA card on a spot known to be ineligible becomes null. A null spot keeps the card,
     * because null == false is false. The order matters: updatePaymentState stores the method, and
     * notifyStateChanged then reads it from the state.
     */
    fun applyPaymentMethod(paymentMethod: PaymentMethod?) {
        var method = paymentMethod
        // FSA cards can only pay for commuter-eligible spots
        if (method is CreditCardPaymentMethod) {
            val card = creditCardRepository.findCard(method.creditCardId)
            if (spot?.isCommuterCardEligible == false && card?.isFsaCard == true) {
                method = null
            }
        }
        updateCartState()
        updatePaymentState(method)
        notifyStateChanged()
    }

    fun setInitialCodeIfEmpty(code: String?) {
        // null or empty codes are ignored, and a stored code is never replaced.
        if (!code.isNullOrEmpty()) {
            if (!initialCode.isNullOrEmpty()) {
                return
            }
            initialCode = code
        }
    }

    fun setPromoCode(code: String?) {
        // Setting the current code again returns early. The shifted label is the exception and is
        // re-applied each time.
        if (promoCode != SecretKeys.getShiftedLabel() && promoCode == code) {
            return
        }
        clearPromoCodeError()
        // When promo codes are not allowed, every code is treated as a clear.
        val newCode = if (currentState().isPromoCodeAllowed) code else null
        promoCode = newCode
        if (newCode != null) {
            // applyPromoCode returns while isReady is false. The code is then only stored, and the
            // cart state is left as it was.
            applyPromoCode()
            return
        }
        updateCartState()
        updatePaymentState(currentState().paymentMethod)
    }

    fun setExtensionRequested(extensionRequested: Boolean) {
        this.extensionRequested = extensionRequested
    }

    /**
     * Must run before most other methods, because it fills the lateinit fields. A missing selected
     * rate becomes -1, and rule-group visibility is recomputed straight away.
     */
    fun loadSearchData(searchDataBundle: SearchDataBundle) {
        searchBundle = searchDataBundle
        accountId = searchDataBundle.spotId
        spotStartDate = searchDataBundle.spotStartDate
        spotEndDate = searchDataBundle.spotEndDate
        searchType = searchDataBundle.searchType
        eventName = searchDataBundle.searchLocation
        latitude = searchDataBundle.searchCoordinates.latitude
        longitude = searchDataBundle.searchCoordinates.longitude
        searchId = searchDataBundle.searchId
        eventId = searchDataBundle.destinationId
        event = searchDataBundle.event
        ruleGroupId = searchDataBundle.selectedRateId ?: -1
        updateRuleGroupSelection()
    }

    fun addSpotToCart(spot: Spot) {
        // The new item carries no check and no rate. Its first hourly rate stands in for the rate
        // later.
        cart.addSpot(SpotCart.CartItem(null, spot, null))
        updateCartState()
        onSpotChanged(spot)
        updatePaymentState(currentState().paymentMethod)
        updateRuleGroupSelection()
    }

    /**
     * Logs and shows progress, builds the rate list and credit flag, then runs the checkout in
     * viewModelScope. Each emitted result goes to handleCheckoutResult.
     */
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
        val reserved = currentState().isBusinessProfileSelected
        val guestCheckout = user.isGuest
        // For example, 500 credit for a signed-in personal user with credit enabled sends
        // useCredit true. The business profile or a guest turns it off.
        val useCredit = userRepository.getCreditAmount(currencyCode) > 0 && !reserved && !guestCheckout && creditEnabled

        val extensionItem = spot?.selectedExtensionItem
        // A power booking sends all of the spot's rates as they are. Otherwise each item sends its
        // rate, or its first hourly rate, with the extension's quote token swapped in when one is
        // selected.
        val hourlyRates = if (hasHourlyRates()) spot?.hourlyRates ?: emptyList() else items.mapNotNull { item ->
            (item.rate ?: item.spot.hourlyRates.firstOrNull())?.let { rate ->
                extensionItem?.meta?.quoteToken?.let { rate.copy(quoteToken = it) } ?: rate
            }
        }
        val extensionEnd = extensionItem?.endTime
        val amountCommuterCardWillCoverInPennies = extensionItem?.totalPrice

        val addOnUpsell = selectedAddOns.mapNotNull { it as? PCPAddOnItem }.firstOrNull()
        viewModelScope.launch {
            reservationRepository.checkout(
                    vehicle = vehicleRepository.getVehicle(vehicleId),
                    rate = null,
                    rates = hourlyRates,
                    paymentMethod = paymentMethod,
                    facilityId = facility.facilityId,
                    startDate = null,
                    endDate = null,
                    startTime = null,
                    endTime = null,
                    productLabel = spotQuoteToken ?: searchToken,
                    endsOverride = extensionEnd,
                    eventId = event?.id,
                    eventFlag = event != null,
                    priceOverride = amountCommuterCardWillCoverInPennies,
                    addOnName = addOnUpsell?.id,
                    addOnPrice = addOnUpsell?.priceInCents,
                    useCredit = useCredit,
                    couponCode = couponCode ?: checkDetails?.code,
                    email = if (guestCheckout) guestEmail else user.emailAddress,
                    phoneNumber = currentState().phoneNumberDetailText.ifBlank { null },
                    currency = currencyCode,
                    autoRefill = false,
                    profileId = getUserProfile()?.profileId,
                    memo = memo
            ).collect { result ->
                handleCheckoutResult(result, user, paymentMethod)
            }
        }
    }

    fun setSignInfo(signInfo: SignInfo?) {
        this.signInfo = signInfo
    }

    fun refreshExtensionState(extensionEnabled: Boolean) {
        // Candidate only when the first rate starts and ends on the same calendar day in the
        // default time zone and extensions are not enabled. For example, 9:00 to 17:00 qualifies,
        // while 22:00 to 02:00 does not.
        var showExtension = spot?.let {
            val cal = Calendar.getInstance()
            cal.time = it.hourlyRates[0].rateStartDate()
            val startDay = cal[Calendar.DAY_OF_YEAR]
            cal.time = it.hourlyRates[0].rateEndDate()
            cal[Calendar.DAY_OF_YEAR] == startDay && !extensionEnabled
        } ?: false

        // Airport searches and power bookings never show it. A selected or requested extension
        // also hides it.
        if (userSearch?.isAirportSearch != true && !hasHourlyRates()) {
            if (spot?.selectedExtensionItem != null || extensionRequested) {
                showExtension = false
            }
        } else {
            showExtension = false
        }

        stateLiveData.value = currentState().copy(extensionEnabled = extensionEnabled, isExtensionUpsellsVisible = showExtension)
    }


    var enteredEmail: String? = null

    private var user: UserEntity? = null

    var infoText: String? = null

    private var savedPromoCode: String? = null


    private var selectedId: Long? = null

    var featureEnabled: Boolean? = null

    private var appliedPromoCode: String? = null

    var isPriceLoaded = false

    private var requestCount = 0

    fun maybeRefresh() {
        // Short-circuits: the extension check and the duplicate check run only after the form
        // validates.
        if (this.validateForm() && this.checkExtensionAllowed()) {
            this.checkDuplicateBooking()
        }
    }

    fun resetCheckout() {
        // Stores the dismissal in preferences and publishes TooltipsDismissed.
        // updateOversizeAndTooltipState then stops changing the tooltip.
        appPreferences.dismissedOversizeTooltip = true
        this.publishState()
    }

    fun search() {
        // Searches only while buttonEnabled is not true. The spot is cleared first.
        if (this.buttonEnabled.value != true) {
            this.spot = null

            // Only this exact last action selects the rebook action; any other value, or null,
            // searches normally.
            val searchAction = if (lastAction == "quick rebook selected") {
                SearchAction.REBOOK_RECENT_RESERVATION
            } else {
                SearchAction.SEARCH
            }

            val startDate = spotStartDate
            val endDate = spotEndDate
            if (startDate != null && endDate != null) {
                this.viewModelScope.launch {
                    // Collected into a new SpotCollector for this view model. The collection is
                    // cancelled with viewModelScope.
                    this@CheckoutViewModel.createSearchFlow(
                        accountId,
                        searchAction,
                        startDate,
                        endDate,
                    ).collect(SpotCollector(this@CheckoutViewModel))
                }
            }
        }
    }

    fun publishState() {
        this.stateLiveData.value = currentState().copy(tooltip = TooltipText.TooltipsDismissed)
    }

    fun purchase() {
        val paymentMethod = currentState().paymentMethod
        // Google Pay and PayPal without a login are handed to the screen as requests. Every other
        // case submits directly.
        if (paymentMethod is GooglePayPaymentMethod) {
            listener?.onEvent(CheckoutNotification(CheckoutNotificationType.GOOGLE_PURCHASE_REQUESTED))
        } else if (paymentMethod !is PayPalPaymentMethod || sessionManager.isLoggedIn) {
            this.submitCheckout()
        } else {
            listener?.onEvent(CheckoutNotification(CheckoutNotificationType.PAYPAL_PURCHASE_REQUESTED))
        }
    }

    val isGooglePay: Boolean
        get() {
            return currentState().paymentMethod is GooglePayPaymentMethod
        }

    /**
     * A non-null email replaces the placeholder text and forces isEmailValid to true. A null email
     * shows the placeholder and keeps the current isEmailValid.
     */
    fun setEmailDetail(email: String?) {
        this.enteredEmail = email
        val placeholderText = getString(R.string.credit_card_placeholder)
        var isEmailValid = currentState().isEmailValid
        var emailText = placeholderText
        val enteredEmail = this.enteredEmail
        if (enteredEmail != null) {
            emailText = enteredEmail
            isEmailValid = true
        }
        this.stateLiveData.value = currentState().copy(emailDetailText = emailText, isEmailValid = isEmailValid)
        // The cart state is recomputed after each email change.
        this.updateCartState()
    }

    /**
     * False when no code has been applied. With a profile selected, the code must match the first
     * promo-applied currentState() item, and an empty list counts as no match. Otherwise it is compared with
     * checkDetails.
     */
    fun isCreditApplied(): Boolean {
        val appliedPromoCode = this.appliedPromoCode
        return appliedPromoCode != null && (
            if (currentState().isProfileSelected) {
                val appliedItems = cart.getPromoCodeAppliedItems()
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
        // With a null vehicle, hasVehicle keeps its current currentState() value rather than being reset.
        // Only the text switches to the error string.
        var hasVehicle = currentState().isLicensePlateValid
        val currentVehicle = this.vehicle
        if (currentVehicle != null) {
            // A vehicle without a plate number shows "" through the elvis operator in the copy
            // below.
            licensePlateText = currentVehicle.licensePlateNumber
            hasVehicle = true
        }
        this.stateLiveData.value = currentState().copy(
            licensePlateDetailText = licensePlateText ?: "",
            isLicensePlateValid = hasVehicle,
            hideOversizeTooltip = hideAnalytics,
        )
    }

    /**
     * Acts only with the user field set, a business profile, a commuter-eligible spot and
     * airportSearch false. When exactly one default card is FSA, it asks to switch to that card's
     * profile; when neither is, it asks for personal; when both are FSA, it sends nothing.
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
     * Acts only when the value differs from currentState().isProfileSelected, so repeated calls with the
     * same value change nothing. The saved promo code survives only when the profile is being
     * turned off; turning it on drops it.
     */
    fun setExtensionsEnabled(extensionsEnabled: Boolean) {
        if (extensionsEnabled != currentState().isProfileSelected) {
            val previousPromoCode = this.savedPromoCode
            this.clearPendingState()

            // Turning profile mode on drops the saved code. Turning it off keeps the code read
            // before clearPendingState.
            this.savedPromoCode = if (extensionsEnabled) null else previousPromoCode
            val updatedState = currentState()

            // The selected extension is kept only while the profile is off
            this.spot?.let { spot ->
                val extensionItem = updatedState.extensionUpsells.firstOrNull { it.isSelected }
                spot.selectedExtensionItem = if (extensionItem != null && !extensionsEnabled) extensionItem else null
            }

            // The extension banner shows only when extensions exist and profile mode is off.
            val showExtensionsBanner = updatedState.extensionUpsells.isNotEmpty() && !extensionsEnabled

            // The toggled flags are published first, because resolvePaymentMethod and the two
            // updates below read them back through currentState(). updatePaymentState then gets the method
            // that was just resolved.
            stateLiveData.value = updatedState.copy(
                isProfileSelected = extensionsEnabled,
                isFsaCard = !extensionsEnabled && updatedState.isFsaCard,
                isExtensionUpsellsVisible = showExtensionsBanner,
            )

            resolvePaymentMethod()
            updateCartState()
            updatePaymentState(currentState().paymentMethod)

            this.spot?.let { onSpotChanged(it) }
        }
    }

    fun clearVehicle() {
        this.vehicle = null
        // The plate text becomes the literal "DO NOT KNOW". isPlateUnknown treats that text as
        // unknown when isLicensePlateDoNotKnow is set.
        stateLiveData.value =
            currentState().copy(licensePlateDetailText = "DO NOT KNOW", isLicensePlateValid = false, hideOversizeTooltip = true)
    }

    fun applyProfileToggle(accepted: Boolean) {
        // This also sets airportSearch, after which checkCommuterProfile stops requesting profile
        // toggles.
        this.airportSearch = true
        // The new flag is published first, because every step below reads the selected profile
        // back through currentState().
        this.stateLiveData.value = currentState().copy(isBusinessProfileSelected = accepted)
        this.listener?.onEvent(
            CheckoutNotification(
                CheckoutNotificationType.TOGGLE_PROFILE,
                isPersonalProfile = !accepted,
            ),
        )
        this.clearPendingState()
        this.updateCartState()
        this.updatePaymentState(currentState().paymentMethod)
        // Only one of these two restores acts: the saved code for the personal profile, the
        // reseller code for the business profile.
        this.applySavedPromoCode()
        this.restorePendingPromoCode()
        // forceRefresh swaps in the new profile's default card.
        this.resolvePaymentMethod(true)
        this.notifyStateChanged()
    }

    fun selectAddOn(addOnItem: AddOnItem) {
        val currentState = currentState()
        // The clicked item takes the clicked item's isSelected and every other PCP item is
        // deselected, so at most one add-on stays selected.
        val selectedAddOns = currentState().addOnUpsells.map { upsell ->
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
        this.applyProfileToggle(!currentState().isBusinessProfileSelected)
    }

    fun showExtendedDialog() {
        spot?.let { spot ->
            val originalRate = spot.hourlyRates[0]
            // The requested dates are formatted in spotStartDate's time zone; the original rate's
            // dates in the spot's zone, or the device zone when there is none.
            val dates = formatDateRange(
                getApplication<Application>(),
                spotStartDate.time ?: Date(),
                spotEndDate.time ?: Date(),
                spotStartDate.timeZone ?: TimeZone.getDefault(),
            )
            val originalRateDateString = formatDateRange(
                getApplication<Application>(),
                originalRate.rateStartDate(),
                originalRate.rateEndDate(),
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
        val extensionItems = currentState().extensionUpsells

        val selectedUpdated = extensionItems.map {
            // Data-class equality is used, so only the exact clicked item matches. Clicking an
            // unselected item selects it alone; clicking the selected item clears every selection.
            it.copy(isSelected = (it == extensionClicked && !extensionClicked.isSelected))
        }
        this.updateExtensionItems(selectedUpdated)
    }

    /**
     * The second positional argument is message. Callers that pass a string without naming it fill
     * that field.
     */
    data class CheckoutNotification(
        val notificationType: CheckoutNotificationType,
        val message: String = "",
        val validatedPromo: CheckDTO? = null,
        val isPersonalProfile: Boolean = true,
        private val addOnItem: AddOnItemDTO? = null,
    )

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



    /**
     * Immutable checkout screen state, changed through copy so that every field not named keeps
     * its value. Several flags default to true (isLicensePlateValid, isPhoneNumberValid,
     * isEmailValid, isCardValid, isGuest, isParkingTypeVisible), so a fresh instance reads as valid
     * until told otherwise. loadingMessageResId and vehicleId default to -1, not 0. Equality
     * compares all constructor fields, including the two SpannableStringBuilder values.
     */
    data class AddOnViewState(
        val rate: Rate? = null,
        val isBundle: Boolean = false,
        val headerPriceText: String = "",
        val originalPrice: Int = 0,
        val headerDateText: String = "",
        val licensePlateDetailText: String = "",
        val isLicensePlateValid: Boolean = true,
        val isLicensePlateDoNotKnow: Boolean = false,
        val phoneNumberDetailText: String = "",
        val isPhoneNumberValid: Boolean = true,
        val showPhoneNumberHelperText: Boolean = false,
        val phoneNumberCallout: SmsMessage? = null,
        val emailDetailText: String = "",
        val isEmailValid: Boolean = true,
        val isCardValid: Boolean = true,
        val isBusinessProfileSelected: Boolean = false,
        val isPriceBreakdownVisible: Boolean = false,
        val paymentMethod: PaymentMethod? = null,
        val isLoadingInProgress: Boolean = false,
        val loadingMessageResId: Int = -1,
        val isBundlePurchaseInProgress: Boolean = false,
        val bundlePurchaseProgressMessage: String = "",
        val confirmButtonText: String = "",
        val confirmButtonIcon: Int = 0,
        val isConfirmButtonForPhone: Boolean = false,
        val isConfirmButtonIconVisible: Boolean = false,
        val isAddPromoCodeButtonVisible: Boolean = false,
        val isGuest: Boolean = true,
        val isEmailVisible: Boolean = false,
        val priceAfterDiscount: Int = 0,
        val isBundleGroupVisible: Boolean = false,
        val addressText: String = "",
        val isOversizeFeeTextVisible: Boolean = false,
        val oversizeFeeText: SpannableStringBuilder? = null,
        val isCommuterCardEligible: Boolean = false,
        val isLicensePlateRequired: Boolean = false,
        val isExtendedTime: Boolean = false,
        val isEarlyBirdTextVisible: Boolean = false,
        val earlyBirdText: SpannableStringBuilder? = null,
        val earlyBirdRateDescription: String = "",
        val isWarningGroupVisible: Boolean = false,
        val isVehicleVisible: Boolean = false,
        val vehicleId: Long = -1,
        val headerTimeText: Pair<String, String>? = null,
        val isParkingTypeVisible: Boolean = true,
        val parkingTypeDetailText: String = "",
        val cancellationText: CancellationText? = null,
        val isCancellationLayoutVisible: Boolean = false,
        val isCancellationRestrictionItemIconVisible: Boolean = false,
        val cancellationRestrictions: List<Any?>? = null,
        val currency: String? = "",
        val useOnlyCredit: Boolean = false,
        val isExtensionUpsellsVisible: Boolean = false,
        val extensionUpsells: List<ExtensionItem> = listOf(),
        val extensionUpsellSummary: String = "",
        val isOversizeTooltipVisible: Boolean = false,
        val addOnUpsells: List<AddOnItem> = listOf(),
        val disclaimer: CheckoutDisclaimer = CheckoutDisclaimer.BaseDisclaimer,
        val paymentDetailsState: PaymentDetailsFragment.PaymentDetailsFragmentState? = null,
        val tooltip: TooltipText? = null,
        val operatorName: String? = null,
        val operatorSendSmsMessage: Boolean = false,
        val termsUrl: String? = null,
        val privacyPolicyUrl: String? = null,
        val quantity: Int = 0,
        val facilityName: String = "",
        val isLicensePlateMissing: Boolean = false,
        val hideOversizeTooltip: Boolean = false,
        val isPhoneNumberRequired: Boolean = false,
        val isProfileSelected: Boolean = false,
        val isFsaCard: Boolean = false,
        val isShortLabel: Boolean = false,
        val isRecurring: Boolean = false,
        val isPromoCodeAllowed: Boolean = true,
        val isEditMode: Boolean = false,
        val requiresPayment: Boolean = false,
        val extensionEnabled: Boolean = false,
        val isExtensionsLoading: Boolean = false,
        val paymentSummary: String? = null,
        val bookingTimes: Pair<String, String>? = null,
    ) : UiState {
        // True only when isLicensePlateDoNotKnow is set but the plate text is empty or exactly "DO NOT KNOW". The
        // match is case-sensitive, and a whitespace-only plate counts as known. Because it is
        // declared in the body, it is left out of equals, hashCode, toString and copy, but it is
        // recomputed on every copy.
        val isPlateUnknown =
            isLicensePlateDoNotKnow &&
                (licensePlateDetailText.isEmpty() || licensePlateDetailText == "DO NOT KNOW")
    }



    private var selectPcpOnLoad: Boolean = false
    private var addOnItems: List<AddOnItemDTO>? = null
    private var spotId: Long? = null

    /**
     * Publishes the disclaimer, operator name, SMS flag and both legal links in one copy.
     */
    private fun applyOperatorInfo(operatorInfo: FacilityOperatorInfoDTO) {
        stateLiveData.value = currentState().copy(
            disclaimer = buildCheckoutDisclaimer(operatorInfo),
            operatorName = operatorInfo.name,
            operatorSendSmsMessage = operatorInfo.sendSmsMessage,
            termsUrl = operatorInfo.termsConditionsLink,
            privacyPolicyUrl = operatorInfo.privacyPolicyLink
        )
    }

    /**
     * Both links give the full disclaimer, terms alone give the terms disclaimer, and a privacy
     * link alone or no link gives the base one.
     */
    private fun buildCheckoutDisclaimer(operatorInfo: FacilityOperatorInfoDTO): CheckoutDisclaimer {
        val termsConditionsLink = operatorInfo.termsConditionsLink
        val privacyPolicyLink = operatorInfo.privacyPolicyLink
        if (termsConditionsLink != null && privacyPolicyLink != null) {
            return CheckoutDisclaimer.DisclaimerWithTermsAndPolicy(
                operatorInfo.name, termsConditionsLink, privacyPolicyLink
            )
        }
        operatorInfo.termsConditionsLink?.let { termsLink ->
            return CheckoutDisclaimer.DisclaimerWithTerms(operatorInfo.name, termsLink)
        }
        return CheckoutDisclaimer.BaseDisclaimer
    }

    private fun buildAddOnItems(addOns: List<AddOnItemDTO>) {
        setAddOnsLoading(false)
        // Every PCP item starts unselected. Recommended text appears only when the reservation
        // type matches an entry's type.
        val pcpItems = addOns.map { addOn ->
            val sku = addOn.sku
            val damageCoverage = priceFormatter.formatAmount(addOn.context.damageCoverage)
            val theftCoverage = priceFormatter.formatAmount(addOn.context.theftCoverage)
            val faqLink = addOn.context.faqLink
            val price = addOn.price
            val formattedPrice = priceFormatter.formatAmount(addOn.price)
            val termsAndConditionsLink = addOn.context.termsAndConditionsLink
            val claimLink = addOn.context.claimLink
            val reservationType = addOn.context.reservationType
            val recommendedText = reservationType?.let { typeName ->
                ReservationType.entries.firstOrNull { it.type == typeName }?.let { RecommendedText(it) }
            }
            PCPAddOnItem(
                sku, false, price, formattedPrice, damageCoverage, theftCoverage, faqLink,
                termsAndConditionsLink, claimLink, recommendedText
            )
        }
        // Runs before the new list below is published.
        if (selectPcpOnLoad) {
            applyPendingPcpSelection()
        }
        stateLiveData.value = currentState().copy(addOnUpsells = pcpItems)
    }

    private fun updateExtensionItems(extensionItems: List<ExtensionItem>) {
        // The selected item becomes the spot's extension, or null when none is selected.
        spot?.selectedExtensionItem = extensionItems.firstOrNull { it.isSelected }
        val startDate = spot?.hourlyRates?.firstOrNull()?.rateStartDate()
        // The end comes from the selected extension, then from the rule group's rate.
        val endTime = spot?.selectedExtensionItem?.endTime ?: findRateByRuleGroup(spot)?.ends
        // Falls back to the first hourly rate's end when no end time can be parsed
        val endDate = endTime?.let { parseDate(it, TimeZone.getTimeZone("UTC")) }
            ?: spot?.hourlyRates?.firstOrNull()?.rateEndDate()
        val timeZone = spot?.timeZone
        val dateRangeText = formatDateRange(getApplication<Application>(), startDate, endDate, timeZone, false)
        stateLiveData.value = currentState().copy(
            isExtensionUpsellsVisible = extensionItems.isNotEmpty() && !currentState().isEditMode && !searchBundle.isPowerBookingOn,
            extensionUpsells = extensionItems,
            extensionUpsellSummary = dateRangeText
        )
        // Totals, facility details and the confirm button all depend on the new end, so each is
        // republished.
        updateCartState()
        updateFacilityDetails()
        updatePaymentState(currentState().paymentMethod)
        currentUser?.let { user ->
            refreshExtensionState(user.isGuest)
        }
    }

    private suspend fun resolveState() {
        val formatter = DateFormatter.getFormatInZone(DateFormatter.DATE_TIME_TIMEZONE, spot?.timeZone ?: TimeZone.getDefault())
        val sessionToken = userRepository.sessionToken
        // Sends the spot's rule group ids joined with commas, for example "12,15", and -1 when
        // there is no facility or rate.
        searchUseCase.observeExtensionQuotes(
            spot.rateStartCalendar()?.let { formatter.format(it.time) },
            spot.rateEndCalendar()?.let { formatter.format(it.time) },
            spot?.facility?.facilityId ?: -1L,
            vehicle?.isOversize == true,
            spot?.hourlyRates?.mapNotNull { rate -> rate.ruleGroupId }?.joinToString(",") ?: "",
            searchId,
            promoCode,
            SessionTracker.sessionId,
            sessionToken,
            vehicle?.vehicleInfoId,
            spotRate?.ruleGroupId ?: -1
        ).map { response ->
            mapExtensionItems(response)
        }.catch {
            // On failure the selected extension is dropped and the list is emptied. No
            // notification is sent.
            spot?.selectedExtensionItem = null

            stateLiveData.value = currentState().copy(
                isExtensionsLoading = false,
                extensionUpsells = emptyList(),
                extensionUpsellSummary = ""
            )
        }.collect(::updateExtensionItems)
    }

    /**
     * Stores the facility, spot and operator info, then publishes the cart, facility details,
     * button, SMS callout and tooltip in that order. Add-ons known locally appear at once, while
     * add-on offers and extension quotes arrive later from coroutines. SPOT_REFRESHED is sent
     * last.
     */
    internal fun initialize(facility: FacilityEntity?, spot: Spot?, operatorInfo: FacilityOperatorInfoDTO?) {
        this.facility = facility
        this.spot = spot
        this.operatorInfo = operatorInfo
        updateCartState()
        updateFacilityDetails()
        updatePaymentState(currentState().paymentMethod)
        updateCheckoutState()
        updateOversizeAndTooltipState()
        this.operatorInfo?.let { info ->
            applyOperatorInfo(info)
        }
        loadAddOns()
        viewModelScope.launch { loadAddOnOffers() }
        viewModelScope.launch { resolveState() }
        // A code kept for checkout is checked against the loaded spot once the screen is ready.
        if (isReady) applySavedPromoCode()
        listener?.onEvent(CheckoutNotification(CheckoutNotificationType.SPOT_REFRESHED))
    }

    internal fun updateRuleGroupSelection() {
        val spot = this.spot
        // For example, two rates with rule-group titles on a single booking show the parking-type
        // row. One titled rate, several cart items or a power booking hide it.
        val hasMultipleRuleGroups = spot != null &&
            spot.hourlyRates.filter { rate -> rate.ruleGroupTitle != null }.size > 1
        val isMultiBooking = cart.items.size > 1 || searchBundle.isPowerBookingOn
        // Rule groups can only be chosen for a single booking
        val showRuleGroups = hasMultipleRuleGroups && !isMultiBooking
        stateLiveData.value = currentState().copy(
            isParkingTypeVisible = showRuleGroups,
            parkingTypeDetailText = spotRate?.ruleGroupTitle ?: ""
        )
    }

    private fun resolveQuantity(spot: Spot?, bookedDates: Int, selected: Int): Int =
        if (spot == null) 0 else if (bookedDates > 0) bookedDates else maxOf(selected, 1)

    /** The info icon appended after the oversize fee and commuter rate notices. */
    private fun buildTitleSpan(): SpannableString =
        SpannableString(" ").apply { setSpan(ImageSpan(getApplication<Application>(), R.drawable.ic_info), 0, 1, 0) }

    private fun formatMessage(label: String, isGuest: Boolean, isShortLabel: Boolean): String =
        if (isShortLabel && !isGuest) label.substringAfterLast(' ') else label

    /** A power booking's spot holds one hourly rate a day, all bought; otherwise its rates are the stay's choices. */
    private fun hasHourlyRates(): Boolean = searchBundle.isPowerBookingOn

    private fun clearPromoCodeError() {
        // Resets the email detail to the placeholder and sets enteredEmail to null.
        setEmailDetail(null)
    }

    private fun setAddOnsLoading(loading: Boolean) {
        isLoading.value = loading
    }

    /** The PCP selection requested before the add-ons arrived is applied once, then dropped. */
    private fun applyPendingPcpSelection() {
        selectPcpOnLoad = false
        // The first PCP item is selected through selectAddOn, which also republishes the totals.
        currentState().addOnUpsells.firstOrNull { it is PCPAddOnItem }?.let { selectAddOn(it) }
    }

    /** Asks for the add-ons offered with the selected rate, then shows them. */
    private suspend fun loadAddOnOffers() {
        // Returns without change when there is no rate or facility, or when the request fails. A
        // failure is logged.
        val rate = spotRate ?: return
        val facilityId = facility?.facilityId ?: return
        addOnItems = runCatching { reservationRepository.getAddOnOffers(facilityId, rate, vehicle, event?.id) }
            .onFailure { logThrowable(it) }.getOrNull() ?: return
        loadAddOns()
    }

    private fun loadAddOns() {
        // Fetched offers win over the list given through setAddOns. With neither, nothing happens.
        val items = addOnItems ?: addOns?.filterIsInstance<AddOnItemDTO>() ?: return
        // buildAddOnItems turns the flag off again straight away.
        setAddOnsLoading(true)
        buildAddOnItems(items)
    }

    /** Extensions are allowed unless one is selected on a spot that can't be updated after entry. */
    private fun checkExtensionAllowed(): Boolean {
        // A spot not known to allow updates, with a null flag, still passes.
        if (spot?.selectedExtensionItem != null && spot?.isReservationUpdatableAfterEntry == false) {
            listener?.onEvent(CheckoutNotification(CheckoutNotificationType.EXTENSIONS_NOT_ALLOWED))
            return false
        }
        return true
    }

    private fun createSearchFlow(facilityId: Long?, searchAction: SearchAction, startDate: Calendar, endDate: Calendar): Flow<Spot> {
        // The facility id wins over the passed id. With neither, the flow is empty.
        val id = facility?.facilityId ?: facilityId ?: return emptyFlow()
        return getTransientFacilitySpots(
            id,
            RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                UUID.randomUUID().toString(), searchId, searchAction, startDate, endDate, ixleLixAnalytics, vehicle?.vehicleInfoId
            ),
            creditCardRepository,
            searchRepository,
            startDate,
            endDate,
            // several days (power booking): the facility priced for each day, as loadRates asks it
            spots = searchBundle.powerBookingDates.filterIsInstance<Calendar>(),
            powerBookingTime = searchBundle.powerBookingTime
        )
    }

    private fun mapExtensionItems(response: List<app.quote.model.ExtensionRateModel>): List<ExtensionItem> {
        val selectedEnd = spot?.selectedExtensionItem?.endTime
        // An item stays selected when its end time matches the current selection. The rule group
        // id is parsed from the first order entry and is null when it is not numeric.
        return response.map { model ->
            ExtensionItem(
                offerName = getApplication<Application>().resources.getQuantityString(
                    R.plurals.extensionHours, model.extensionHours, model.extensionHours
                ),
                offerCost = priceFormatter.formatAmount(model.priceDifference.value),
                isSelected = model.endTime == selectedEnd,
                endTime = model.endTime,
                totalPrice = model.quote.totalPrice.value,
                ruleGroupId = model.quote.order.firstOrNull()?.rateId?.toIntOrNull(),
                priceBreakdownFee = com.ixlelix.android.datamodel.PriceBreakdownFee(model.quote.totalPrice.value),
                meta = null
            )
        }
    }

    /** Logs the checkout and shows the purchase progress until the result arrives. */
    private fun sendCheckoutRequest(paymentMethod: PaymentMethod, selectedAddOns: List<Any>) {
        // Loading is turned on here and turned off by submitReservation or onError.
        setLoadingState(true)
        logCheckoutEvent()
        Timber.d("Checkout with %s and %d add-ons", paymentMethod.javaClass.simpleName, selectedAddOns.size)
    }

    /** Set once the operator info of the collected spot has been applied. */
    val operatorInfoReady = MutableLiveData<Boolean>()

    /**
     * Takes only the first emission. Anything other than a success result gives null.
     */
    internal suspend fun fetchOperatorInfo(facilityId: Long): FacilityOperatorInfoDTO? =
        (parkingRepository.getFacilityOperatorInfo(facilityId).first() as? RepositoryResult.SuccessResult)?.response

    fun setListener(listener: CheckoutFragment.CheckoutListener?) {
        checkoutListener = listener
    }

    fun setCheckoutSource(source: EventTracker.CheckoutSource) {
        analyticsEvent = source
    }

    private var scanToPay = false

    fun setLastAction(lastAction: String?) {
        this.lastAction = lastAction
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
        stateLiveData.value = currentState().copy(vehicleId = vehicleId)
    }

    fun selectVehicle(vehicleId: Long) {
        setVehicleId(vehicleId)
        // Rates are requested again because they depend on the vehicle's size and info id.
        loadRates()
    }

    fun getPromo(): CheckDTO? = checkDetails

    fun isResellerPromo(): Boolean =
        promoCode != null && promoCode == userRepository.getBusinessProfile()?.resellerPromoCode

    fun setGuestEmail(email: String?) {
        guestEmail = email
    }

    private var paymentName: String? = null

    fun setPaymentName(paymentName: String?) {
        this.paymentName = paymentName
    }

    /** Promo codes are only checked once the screen is ready; then a kept code is checked for the spot already loaded. */
    fun setReady(ready: Boolean) {
        isReady = ready
        if (ready && spot != null) applySavedPromoCode()
    }

    fun setLoadingProfiles(loading: Boolean) {
        setLoadingState(loading, R.string.loading_profiles)
    }

    fun isPaymentMethodReady(): Boolean = paymentStateLoaded

    /** False makes the next updatePaymentOptions pick the payment method again. */
    fun setPaymentMethodReady(ready: Boolean) {
        paymentStateLoaded = ready
    }

    fun updatePaymentOptions() {
        // Resolves the method once, until setPaymentMethodReady(false) resets the flag.
        if (!paymentStateLoaded) {
            paymentStateLoaded = true
            resolvePaymentMethod()
        }
    }

    fun isPaymentMethodUseCredit(): Boolean = creditEnabled

    /** The credit choice made on the payment methods screen: the explicit choice updateCartState keeps over the default. */
    fun setPaymentMethodUseCredit(useCredit: Boolean) {
        // Wins over the default credit rule on the next updateCartState.
        creditChoice = useCredit
    }

    fun setCreditApplied(creditApplied: Boolean) {
        creditsApplied = creditApplied
    }

    private var memo: String? = null

    fun setMemo(memo: String?) {
        this.memo = memo
    }

    fun setScanToPay(scanToPay: Boolean) {
        this.scanToPay = scanToPay
    }

    /** The checkout's answer, handled by PurchaseResultCollector: one purchase opens its receipt, several (one a day) the bundle's result sheet. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun handleCheckoutResult(result: RepositoryResult<Any?>, user: UserEntity, paymentMethod: PaymentMethod) =
        PurchaseResultCollector(this, user, paymentMethod).emit(result as RepositoryResult<CheckoutDTO>)

    /** Ends the purchase's progress (PurchaseResultCollector tracks the reservations and opens what follows). */
    private fun submitReservation(
        quantity: Int,
        currency: String,
        amount: Int,
        isFsaCard: Boolean,
        city: String,
        rentalId: Long?,
        vehicle: VehicleEntity?,
        paymentMethod: PaymentMethod?
    ) {
        // Ends the progress overlay. A Google Pay purchase is remembered so that
        // resolvePaymentMethod can preselect it next time.
        setLoadingState(false)
        if (paymentMethod is GooglePayPaymentMethod) {
            preferences.edit().putBoolean("booked_with_google_pay", true).apply()
        }
        Timber.d("Purchased %d spot(s) for %d %s in %s (fsa: %s, vehicle: %s, payment: %s, first: %s)", quantity, amount, currency, city, isFsaCard, vehicle?.vehicleId, paymentMethod?.javaClass?.simpleName, rentalId)
    }

    // CheckoutFragment payment details (helper paytype)
    /** A tap on the payment details asks for the price details, so the breakdown is shown. */
    fun onDetailsRequested() {
        // Only sets the breakdown to visible. The next updateCartState recomputes it.
        stateLiveData.value = currentState().copy(isPriceBreakdownVisible = true)
    }

    // CheckoutItemParkingTypeFragment
    fun selectedSpot(): Spot? = spot

    fun selectedRateId(): Int = ruleGroupId

    /** Takes the rate chosen on the select-rate screen as the spot's rule group; the longer stays offered are that rate's. */
    fun selectRate(rateId: Int) {
        // The extension quotes depend on spotRate's rule group, so they are requested again.
        ruleGroupId = rateId
        updateRuleGroupSelection()
        updateCartState()
        viewModelScope.launch { resolveState() }
    }

    // BundleResultSheet: per-purchase results of the last bundle purchase, shown when it completes.
    private var bundleDetails: List<app.dialogs.BundleResult>? = null

    fun setBundleDetails(details: List<app.dialogs.BundleResult>) {
        bundleDetails = details
    }

    fun getBundleResults(): List<app.dialogs.BundleResult>? = bundleDetails

    // CheckoutItemBundleFragment: the day bundle switch and the days picked on its day picker.
    var bundleSelected: Boolean = false
    private val bundleDays = mutableListOf<com.ixlelix.android.widget.CalendarDay>()

    fun hasBundleSelection(): Boolean = bundleDays.isNotEmpty()

    fun selectDay(day: com.ixlelix.android.widget.CalendarDay) {
        // Removes any entry for the same calendar first, so each day appears once and the latest
        // pick wins.
        deselectDay(day)
        bundleDays += day
    }

    fun deselectDay(day: com.ixlelix.android.widget.CalendarDay) {
        bundleDays.removeAll { it.calendar == day.calendar }
    }

    fun clearBundle() = bundleDays.clear()

    /** The picked days as a cart, one item a day; null while none is picked. */
    val selectedBundle: SpotCart?
        get() = if (bundleDays.isEmpty()) null else SpotCart(bundleDays.map { SpotCart.CartItem(null, it.spot, it.rate) })

    // PriceBreakdownFragment
    val hasAddOns: Boolean get() = !addOns.isNullOrEmpty()
    /**
     * Counts every entry given to setAddOns. Fetched offers are not included.
     */
    val addOnCount: Int get() = addOns?.size ?: 0
    val cartItemCount: Int get() = cart.items.size
}
