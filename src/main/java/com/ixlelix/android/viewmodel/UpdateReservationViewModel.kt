/*
 * Backs the screen that confirms a change to a reservation's vehicle or times, or an extension,
 * and then sends that change. loadReservation fetches the reservation and saves every input in
 * fields. It turns the availability price breakdown into display strings and publishes them to
 * viewState in two steps; the second step builds the payment-details state from the first.
 * setPaymentMethod and selectDefaultPaymentMethod rerun loadReservation with the saved fields, so
 * before any load they use the -1 ids and null times. submitUpdate and extendReservation post
 * LoadingState to events, then an ErrorState or SuccessState from a viewModelScope coroutine.
 */
package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.analytics.GooglePayLauncher
import app.booking.util.PaymentMethodLabels.getCreditCardIconRes
import app.booking.util.PaymentMethodLabels.getPaymentMethodLabel
import app.booking.util.logThrowable
import app.model2.ReservationModel
import app.model2.ReservationApiException
import app.model2.toReservationNotificationData
import app.reservation.notify.scheduleReviewNotification
import com.ixlelix.android.R
import app.text.VehicleTextFormatter
import tracking.toAnalyticsReservation
import usecase.CreateReservationUseCase
import usecase.ExtendReservationUseCase
import usecase.GetReservationUseCase
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.PaymentDetailsFragment
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import com.ixlelix.model.params.ReservationsRequestParams
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.PaymentMethodRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

/**
 * The application context is cast to Application to satisfy AndroidViewModel; appContext later
 * reads it back through getApplication for string lookups.
 */
class UpdateReservationViewModel @Inject constructor(
    private val ixleLixAnalytics: EventTracker,
    private val priceFormatter: CurrencyFormatter,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val vehicleRepository: VehicleRepository,
    private val userRepository: UserRepository,
    private val creditCardRepository: CreditCardRepository,
    private val loginController: SessionManager,
    private val getReservationUseCase: GetReservationUseCase,
    private val extendReservationUseCase: ExtendReservationUseCase,
    private val updateReservationVehicleUseCase: CreateReservationUseCase,
    context: Context
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * Every display value the screen reads. Strings default to empty and isPaymentMethodRequired
     * defaults to true, so a state that has not been loaded asks for payment.
     */
    data class UpdateReservationViewState(
        val isPaymentMethodRequired: Boolean = true,
        val isCommuterAvailable: Boolean = false,
        val newChargeAmountString: String = "",
        val newChargeLabelString: String = "",
        val isCreditVisible: Boolean = false,
        val creditChargeAmountString: String = "",
        val originalReservationTotalString: String = "",
        val newReservationTotalString: String = "",
        val reservationUpdateString: String? = "",
        val isOldPaymentMethodRequired: Boolean = true,

        val isPaymentSelected: Boolean = false,
        val toolbarTitle: String = "",
        val confirmButtonText: String = "",

        val paymentMethod: PaymentMethod? = null,
        val canUseCredit: Boolean = false,
        val paymentDetailsState: PaymentDetailsFragment.PaymentDetailsFragmentState? = null
    )

    /**
     * The selected payment method. Only setPaymentMethod writes it; getValidPaymentMethod,
     * buildPaymentDetails and the analytics calls (through getPaymentMethod) read it.
     */
    private var paymentMethod: PaymentMethod? = null
    private var reservation: ReservationModel? = null
    private var availability: ReservationAvailabilityDTO? = null
    /**
     * -1L means not set. For vehicleId it marks a change of times rather than a change of vehicle,
     * which decides the summary text in loadReservation.
     */
    private var vehicleId = -1L
    private var lotId = -1L
    private var reservationId = -1L
    private var startTime: String? = null
    private var endTime: String? = null
    private var extensionType: ReservationUpdateType? = null
    private val rateDifference = "rate difference"
    val getPaymentMethod: PaymentMethod? get() = paymentMethod
    /**
     * Posted with postValue because the update and extend results arrive inside coroutines.
     */
    val events = MutableLiveData<UpdateState>()
    val viewState = MutableLiveData<UpdateReservationViewState>()

    private val appContext: Application
        get() = getApplication()

    init {
        // Seeds a non-null state, since loadReservation only updates it through
        // viewState.value?.copy, which would leave a null state null.
        viewState.value = UpdateReservationViewState()
    }

    /**
     * Parses an availability timestamp with the request formatter and returns a Date for the same
     * instant. The zone's current offset is applied before conversion, but the instant stays the
     * same.
     */
    private fun parseDate(date: String, timeZone: TimeZone): Date {
        val zoneId = timeZone.toZoneId()
        return Date.from(
            OffsetDateTime.parse(date, ReservationsRequestParams.availabilityFormatter)
                .withOffsetSameInstant(zoneId.rules.getOffset(Instant.now()))
                .toInstant()
        )
    }

    /**
     * Delegates to the shared range formatter with the application context.
     */
    private fun formatDateRange(start: Date, end: Date, timeZone: TimeZone): String {
        return app.text.formatDateRange(getApplication(), start, end, timeZone)
    }

    /**
     * Saves every argument in a field so that setPaymentMethod can replay the call.
     * hasPaymentMethod drives isPaymentSelected and the confirm-button text.
     */
    fun loadReservation(id: Long,
                        vehicleId: Long,
                        lotId: Long,
                        startTime: String?,
                        endTime: String?,
                        extensionType: ReservationUpdateType?,
                        availability: ReservationAvailabilityDTO?,
                        hasPaymentMethod: Boolean) {
        // The result may be null. In that case the summary, the toolbar title, the button text and
        // the charge label stay empty, and isCommuterAvailable becomes false.
        reservation = getReservationUseCase(id)
        this.vehicleId = vehicleId
        this.lotId = lotId
        this.startTime = startTime
        this.endTime = endTime
        this.extensionType = extensionType
        this.availability = availability
        this.reservationId = id

        val reservation = this.reservation
        var isPaymentMethodRequired = true

        // Payment is optional only when both values exist and the charge is 0. For example, charge
        // 0 gives false, and a null availability keeps true.
        if (availability != null && reservation != null) {
            isPaymentMethodRequired = (availability.priceBreakdown?.chargeAmount?.charge ?: 0) != 0
        }

        // Formatted even when availability is null; the nulls go straight to formatAmount.
        val originalReservationTotalString =
            priceFormatter.formatAmount(availability?.originalRental?.price, availability?.originalRental?.currencyType)


        var reservationUpdateString: String? = ""
        var chargeAmountString = ""
        var newChargeAmountString = ""
        var newReservationTotalString = ""
        var newChargeLabelString = ""
        var toolbarTitle = ""
        var confirmButtonText = ""
        var isOldPaymentMethodRequired = true
        var isCreditVisible = false

        availability?.let { availability ->
            val chargeAmount = availability.priceBreakdown?.chargeAmount?.charge ?: 0
            newReservationTotalString =
                priceFormatter.formatAmount(availability.priceBreakdown?.price, availability.priceBreakdown?.currencyType)
            isOldPaymentMethodRequired = chargeAmount != 0
            val creditAmount = availability.priceBreakdown?.refundAmount?.credit ?: 0
            val refundAmount = availability.priceBreakdown?.refundAmount?.charge ?: 0
            // For example, a refunded charge of 500 plus a credit of 200 gives 700. Any non-zero
            // total selects the refund branch below.
            val refundTotal = refundAmount + creditAmount
            // Guests never see credit. For other users it is shown whenever creditUsed is not 0,
            // including when it is null, because null != 0 is true.
            isCreditVisible =
                if (userRepository.getCurrentUser().isGuest) false else availability.priceBreakdown?.creditUsed != 0

            // Holds the credit amount used, not the charge; it ends up in
            // creditChargeAmountString.
            chargeAmountString =
                priceFormatter.formatAmount(availability.priceBreakdown?.creditUsed, availability.priceBreakdown?.currencyType)
            newChargeAmountString =
                priceFormatter.formatAmount(chargeAmount, availability.priceBreakdown?.currencyType)

            if (reservation != null) {
                // A vehicle change shows the new vehicle's title. Otherwise the new start and end
                // are shown as a date range in the reservation's time zone.
                reservationUpdateString = if (vehicleId != -1L) {
                    VehicleTextFormatter.getVehicleTitle(vehicleRepository.getVehicle(vehicleId), appContext)
                } else {
                    val timeZone = reservation.timeZone
                    formatDateRange(parseDate(availability.starts, timeZone), parseDate(availability.ends, timeZone), timeZone)
                }

                // In the refund branch the charge string is replaced by the refund total. The
                // toolbar shows that total as a negative amount, formatted with the reservation's
                // currency rather than the breakdown's.
                if (refundTotal != 0) {
                    newChargeLabelString = appContext.getString(R.string.refundCredit)
                    newChargeAmountString =
                        priceFormatter.formatAmount(refundTotal, availability.priceBreakdown?.currencyType)
                    toolbarTitle = priceFormatter.formatNegative(refundTotal, reservation.currencyType.type)
                    confirmButtonText = appContext.getString(R.string.updateReservationButton)
                } else {
                    // The button reads confirm followed by a space and the formatted charge when a
                    // method is chosen or nothing is owed. With a charge owed and no method, it
                    // prompts the user to add one.
                    if (hasPaymentMethod || chargeAmount == 0) {
                        confirmButtonText = appContext.getString(R.string.confirm) + " " + newChargeAmountString
                    } else {
                        confirmButtonText = appContext.getString(R.string.addPaymentMethod)
                    }
                    newChargeLabelString = appContext.getString(R.string.newChargeText)
                    toolbarTitle = newChargeAmountString
                }
            }
        }

        // buildPaymentDetails reads viewState.value, so it runs after the copy below and sees the
        // credit flags and charge string from this load.

        viewState.value = viewState.value?.copy(
            isPaymentMethodRequired = isPaymentMethodRequired,
            isCommuterAvailable = reservation != null && reservation.isCommuterCardEligible,
            newChargeAmountString = newChargeAmountString,
            newChargeLabelString = newChargeLabelString,
            isCreditVisible = isCreditVisible,
            creditChargeAmountString = chargeAmountString,
            originalReservationTotalString = originalReservationTotalString,
            newReservationTotalString = newReservationTotalString,
            reservationUpdateString = reservationUpdateString,
            isOldPaymentMethodRequired = isOldPaymentMethodRequired,
            isPaymentSelected = hasPaymentMethod,
            toolbarTitle = toolbarTitle,
            confirmButtonText = confirmButtonText,
            paymentMethod = paymentMethod,
            canUseCredit = if (loginController.isLoggedIn()) userRepository.getCreditAmount(availability?.priceBreakdown?.currencyType) > 0 else false,
        )
        // Passes the paymentMethod field, which setPaymentMethod assigns before replaying this
        // load, so the icon and label match the new selection.
        viewState.value = viewState.value?.copy(paymentDetailsState = buildPaymentDetails(paymentMethod))
    }

    /**
     * Returns null when the current state says no payment is needed, even if a method is stored.
     * If the state is null or payment is required, it returns the stored method.
     */
    fun getValidPaymentMethod(): PaymentMethod? {
        return if (viewState.value?.isPaymentMethodRequired == false) {
            null
        } else paymentMethod
    }

    /**
     * Rebuilds the whole state from the saved inputs. Passing null clears isPaymentSelected; with
     * a charge owed and no refund, the button then asks the user to add a payment method.
     */
    fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        this.paymentMethod = paymentMethod
        loadReservation(reservationId, vehicleId, lotId, startTime, endTime, extensionType, availability, paymentMethod != null)
    }

    fun selectDefaultPaymentMethod() {
        // Replaces the selection only when there is a current user and either nothing is chosen or
        // Google Pay is chosen while GooglePayLauncher reports it unavailable.
        if (userRepository.getCurrentUser() != null && (paymentMethod == null || (paymentMethod is GooglePayPaymentMethod && GooglePayLauncher.isUnavailable()))) {
            setPaymentMethod(paymentMethodRepository.getDefaultPaymentMethod())
        }
    }

    /**
     * The lot, vehicle and times come from the fields saved by the last load, not from the
     * arguments. A null start or end time is sent as an empty string, and a missing price is sent
     * as 0.
     */
    fun submitUpdate(reservation: ReservationModel, availability: ReservationAvailabilityDTO) {
        val params = HashMap<String, String>()
        // When no payment is required, no method and no method fields are sent. Otherwise the
        // method writes its own request fields, and each field is wrapped as a FieldInfo.
        val validPaymentMethod = getValidPaymentMethod()
        validPaymentMethod?.fillRequestParams(params)
        // Posted before the coroutine starts, so the loading state shows before any result.
        events.postValue(UpdateState.LoadingState)
        viewModelScope.launch {
            updateReservationVehicleUseCase.create(reservation.rentalId,
                availability.priceBreakdown?.price ?: 0,
                lotId,
                startTime.orEmpty(),
                endTime.orEmpty(),
                vehicleId,
                validPaymentMethod,
                params.mapValues { PaymentMethod.Custom.FieldInfo(it.value) })
                    .catch {
                        // A throwable that is not a ReservationApiException gives a null code and gets the
                        // generic message.
                        when (val errorCode = (it as? ReservationApiException)?.errorResponse?.code) {
                            null -> events.postValue(UpdateState.ErrorState(appContext.getString(R.string.genericError)))
                            "unsupported_operation_for_event_package" -> events.postValue(UpdateState.ErrorState(it.errorResponse?.firstMessage()!!))
                            "price_mismatch" ->
                                // handles price mismatch error
                                events.postValue(UpdateState.ErrorState(appContext.getString(R.string.priceMismatch)))
                            "card_deleted" ->
                                // handles deleted card error
                                events.postValue(UpdateState.ErrorState(appContext.getString(R.string.cardDeleted)))
                            "card_declined" ->
                                // handles declined card error
                                events.postValue(UpdateState.ErrorState(appContext.getString(R.string.cardDeclined)))
                            else -> {
                                // An unrecognised code is logged, and the first server message is
                                // inserted into the fallback string.
                                Timber.w("error: code = %s, messages = %s", errorCode, it.errorResponse?.messages)
                                events.postValue(UpdateState.ErrorState(appContext.getString(R.string.UpdateReservationFailed_unknown, it.errorResponse?.messages?.get(0))))
                            }
                        }
                    }
                    .collect {
                        // The logged-in flag is derived from the user not being a guest. This path
                        // always reports cyclePaymentChanged and takes car protection and the
                        // facility name from the updated reservation.
                        ixleLixAnalytics.trackReservationUpdated(
                            !userRepository.getCurrentUser().isGuest,
                            it.toAnalyticsReservation(),
                            reservation.toAnalyticsReservation(),
                            cyclePaymentChanged = true,
                            ixlelix = getPaymentMethod,
                            paymentDetailsUpdated = it.hasCarProtection,
                            parkingType = it.facilityName
                        )
                        // Zero refunds become null, so SuccessState uses null for "none of this
                        // kind". For example, credit 0 gives null, credit 300 gives 300, and a
                        // missing breakdown stays null.
                        val refundCredit =
                            if (availability.priceBreakdown?.refundAmount?.credit == 0) null else availability.priceBreakdown?.refundAmount?.credit
                        val refundCharge =
                            if (availability.priceBreakdown?.refundAmount?.charge == 0) null else availability.priceBreakdown?.refundAmount?.charge

                        // Carries the reservation passed in, not the updated one the flow emitted.
                        events.postValue(
                            UpdateState.SuccessState(
                                reservation = reservation,
                                creditAmount = refundCredit,
                                chargeAmount = refundCharge
                            )
                        )
                    }
        }
    }

    /**
     * The extensionType argument is used only for the analytics error flag and is separate from
     * the field saved by loadReservation.
     */
    fun extendReservation(
        availability: ReservationAvailabilityDTO,
        extensionType: ReservationUpdateType?,
        reservationParams: ReservationsRequestParams,
        reservation: ReservationModel
    ) {
        events.postValue(UpdateState.LoadingState)
        viewModelScope.launch {
            // Sends the rental id, the access key and the caller's request params; the results
            // follow the same loading, error and success pattern as submitUpdate.
            extendReservationUseCase.fetchReservations(reservation.rentalId,
                reservation.accessKey,
                reservationParams)
                    .catch { throwable ->
                        throwable.logThrowable()
                        // Only ReservationApiException carries a server code; anything else gets the generic
                        // message and the catch block ends here.
                        if (throwable !is ReservationApiException) {
                            events.postValue(UpdateState.ErrorState(appContext.getString(R.string.genericError)))
                            return@catch
                        }
                        // Maps the same server codes as submitUpdate, plus spot_already_rented, to
                        // their own messages.
                        when (throwable.errorResponse?.code) {
                            null -> events.postValue(UpdateState.ErrorState(appContext.getString(R.string.genericError)))
                            "unsupported_operation_for_event_package" ->
                                events.postValue(UpdateState.ErrorState(throwable.errorResponse?.firstMessage()!!))
                            "price_mismatch" ->
                                // handles price mismatch error
                                events.postValue(UpdateState.ErrorState(appContext.getString(R.string.priceMismatch)))
                            "card_deleted" ->
                                // handles deleted card error
                                events.postValue(UpdateState.ErrorState(appContext.getString(R.string.cardDeleted)))
                            "card_declined" -> events.postValue(UpdateState.ErrorState(appContext.getString(R.string.cardDeclined)))
                            "spot_already_rented" -> events.postValue(UpdateState.ErrorState(appContext.getString(R.string.spotAlreadyRented)))
                            else -> {
                                // An unknown code is logged, and the first server message is put
                                // into the fallback string, as in submitUpdate.
                                Timber.w("error: code = %s, messages = %s", throwable.errorResponse?.code, throwable.errorResponse?.messages)
                                events.postValue(UpdateState.ErrorState(appContext.getString(R.string.UpdateReservationFailed_unknown, throwable.errorResponse?.messages?.get(0))))
                            }
                        }
                    }
                    .collect {
                        // send analytics extend reservation
                        ixleLixAnalytics.trackReservationUpdated(
                            loginController.isLoggedIn(),
                            it.toAnalyticsReservation(),
                            reservation.toAnalyticsReservation(),
                            error = extensionType == ReservationUpdateType.OVERSTAY_EXTENSION,
                            ixlelix = getPaymentMethod,
                            paymentDetailsUpdated = reservation.hasCarProtection,
                            parkingType = reservation.facilityName
                        )
                        // Same zero-to-null mapping as in submitUpdate, using the availability
                        // passed to this call.
                        val refundCredit =
                            if (availability.priceBreakdown?.refundAmount?.credit == 0) null else availability.priceBreakdown?.refundAmount?.credit
                        val refundCharge =
                            if (availability.priceBreakdown?.refundAmount?.charge == 0) null else availability.priceBreakdown?.refundAmount?.charge

                        // Arguments are positional: the original reservation, then the refund
                        // credit, then the refund charge.
                        events.postValue(
                            UpdateState.SuccessState(
                                reservation,
                                refundCredit,
                                refundCharge
                            )
                        )
                        // Schedules a review notification from the extended reservation after
                        // success is posted. Only the extend path does this.
                        it.toReservationNotificationData().scheduleReviewNotification(
                            appContext
                        )
                    }
        }
    }

    /**
     * Outcomes posted to events. In SuccessState a null amount means no refund of that kind.
     */
    sealed class UpdateState {
        class SuccessState(val reservation: ReservationModel, val creditAmount: Int?, val chargeAmount: Int?) : UpdateState()
        class ErrorState(val errorMessage: String) : UpdateState()
        object LoadingState : UpdateState()
    }

    /**
     * Reads the state published just before it. Credit counts as the whole payment only when it
     * can be used, is visible and no charge string is set.
     */
    private fun buildPaymentDetails(paymentMethod: PaymentMethod?): PaymentDetailsFragment.PaymentDetailsFragmentState {
        val state = viewState.value
        val paymentCredit = state != null && state.canUseCredit && state.isCreditVisible && state.newChargeAmountString.isEmpty()
        val paymentMethodLabel = getPaymentMethodLabel(paymentMethod, appContext, creditCardRepository)
        val label = buildPaymentLabel(paymentMethodLabel, loginController.isLoggedIn().not(), paymentCredit, state != null && state.canUseCredit)
        // icon resource and optional tint color for the selected payment method
        val icon = when (paymentMethod) {
            is PayPalPaymentMethod -> R.drawable.ic_paypal to null
            is GooglePayPaymentMethod -> R.drawable.ic_google_pay to null
            is AnonymousCreditCardPaymentMethod -> paymentMethod.cardRes to null
            is CreditCardPaymentMethod -> {
                // A card id that is not found falls back to the generic card icon.
                val card = creditCardRepository.findCard(paymentMethod.creditCardId)
                val iconRes = if (card != null) getCreditCardIconRes(card) else R.drawable.ic_credit_card
                iconRes to null
            }
            else -> R.drawable.ic_credit_card to R.color.card_icon_tint
        }

        // The pair's second value is a tint colour. Only the fallback branch, for a null or
        // unrecognised method, supplies one.
        return PaymentDetailsFragment.PaymentDetailsFragmentState(
            titleText = appContext.getString(R.string.PaymentMethod),
            paymentMethodIcon = PaymentDetailsFragment.PaymentMethodIcon.Resource(icon.first),
            paymentMethodColorResId = icon.second,
            detailsText = label,
            optionsButton = null,
        )
    }

    /**
     * Chooses among three labels. A logged-in user who can use credit and is paying fully with
     * credit sees the credit-only label. A logged-in user who can use credit otherwise sees the
     * method label wrapped in the include-credit string. Everyone else sees the plain method
     * label.
     */
    private fun buildPaymentLabel(paymentMethodLabel: String, notLoggedIn: Boolean, paymentCredit: Boolean, canUseCredit: Boolean): String {
        return if (notLoggedIn.not() && canUseCredit && paymentCredit) {
            appContext.getString(R.string.creditMethod)
        } else if (notLoggedIn.not() && canUseCredit) {
            appContext.getString(R.string.include_credit, paymentMethodLabel)
        } else {
            paymentMethodLabel
        }
    }
}
