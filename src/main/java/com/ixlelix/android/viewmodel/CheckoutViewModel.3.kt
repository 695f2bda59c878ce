package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import android.app.Application
import android.content.SharedPreferences
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.booking.util.PromoErrorMessages
import booking.logError
import booking.rateEndCalendar
import booking.rateEndDate
import booking.rateStartCalendar
import booking.rateStartDate
import booking.refundTypeOf
import booking.rentalDays
import booking.resolveQuantity
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RefundType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.fragment.CancellationRestrictionDialogFragment
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import app.res2.ResourceIds2
import retrofit2.Response
import app.state.TooltipText
import usecase.SearchUseCase
import java.time.YearMonth
import java.util.Calendar

class CheckoutViewModel(
    application: Application,
    private val userRepository: UserRepository,
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val dispatcher: SearchUseCase,
    private val cartRepository2: ParkingRepository,
    private val reservationRepository: ReservationRepository,
    private val vehicleRepository: VehicleRepository,
    private val priceFormatter: CurrencyFormatter,
    private val appPreferences: AppPreferences,
    private val preferences: SharedPreferences,
) : AndroidViewModel(application) {

    companion object

    interface CheckoutViewModelListener {
        fun onEvent(event: CheckoutNotification)
    }

    var quantity: Int = 0
        private set

    private var address: String? = null
    private var promoCode: String? = null
    private var cardToken: String? = null
    private var promoCode2: String? = null
    private var checkDetails: CheckDTO? = null
    private var commuterCardUsed: Boolean = false
    private var discountAmount: Double? = null
    private var commuterEligible: Boolean? = null
    lateinit var startDate: Calendar
    private var accountId: Long? = null
    private var spot: Spot? = null
    private var facility: FacilityEntity? = null
    private var eventId: Long? = null
    lateinit var analyticsEvent: EventTracker.CheckoutSource
    private var listener: CheckoutViewModelListener? = null
    private var activeSessionToken: String? = null
    private var cartKey: String? = null
    private var vehicle: VehicleEntity? = null
    private var vehicleId: Long = 0L
    private var commuterRateEnabled: Boolean = false

    private var buttonEnabled: MutableLiveData<AddOnViewState>? = null
    private val stateLiveData = MutableLiveData<AddOnViewState>()
    private lateinit var cart: SpotCart

    private val userSearch: UserSearchEntity? by lazy { userRepository.getUserSearch() }

    private fun onPromoCodeCheckFinished() {
        setLoadingState(false)
    }

    private fun onPromoCodeChecked(response: Response<CheckDTO>) {
        if (response.isSuccessful) {
            // checkDetails must be set before the cart and payment state are rebuilt, because they
            // depend on it. The notification is sent only when the body is non-null.
            checkDetails = response.body()
            updateCartState()
            updatePaymentState(getViewState().paymentMethod)
            val dto = response.body()
            if (dto != null) {
                listener?.onEvent(
                    CheckoutNotification(CheckoutNotificationType.PROMOCODE_APPLIED, checkDTO = dto)
                )
            }
        } else {
            // Only a rejected code that matches the saved code is cleared, so a failed new entry
            // leaves a different saved code in place.
            if (!TextUtils.isEmpty(promoCode2) && promoCode2 == promoCode) {
                clearPromoCode()
            }
            clearPendingState()
            updateCartState()
            updatePaymentState(getViewState().paymentMethod)
            listener?.onEvent(
                CheckoutNotification(
                    CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                    PromoErrorMessages.errorMessage(getApplication<Application>(), response)
                )
            )
        }
    }

    private fun onPromoCodeCheckFailed(error: Throwable) {
        clearPendingState()
        updateCartState()
        updatePaymentState(getViewState().paymentMethod)
        logError(error)
        // Unlike the rejected-response path, a thrown error turns off loading here as well as in
        // onPromoCodeCheckFinished.
        setLoadingState(false)
        listener?.onEvent(
            CheckoutNotification(
                CheckoutNotificationType.UPDATE_PROMOCODE_FAILED,
                getString3(ResourceIds2.promoCodeCheckFailed)
            )
        )
    }

    private fun getString3(resId: Int): String =
        getApplication<Application>().getString(resId)

    private fun getUserProfile(): UserProfileEntity? {
        // isAdded takes priority and yields no profile. Otherwise the business profile is used
        // when accepted and the personal profile is used when not.
        return if (getViewState().isAdded) {
            null
        } else if (getViewState().isAccepted) {
            userRepository.getBusinessProfile()
        } else {
            userRepository.getPersonalProfile()
        }
    }

    private fun restorePendingPromoCode() {
        val pendingCode = activeSessionToken
        if (getViewState().isAccepted && pendingCode != null) {
            promoCode2 = pendingCode
            // Drops the previous check result so the restored code is priced fresh by
            // applyPromoCode.
            checkDetails = null
            if (getViewState().isProfileSelected) {
                cart.items.forEach { it.setPromoCodeApplied(true) }
            }
            applyPromoCode()
        }
    }

    private fun applySavedPromoCode() {
        val savedPromo = promoCode
        // Runs only when neither isAdded nor isAccepted is set. The pending session code in
        // restorePendingPromoCode covers the accepted case.
        if (!getViewState().isAdded && savedPromo != null && !getViewState().isAccepted) {
            promoCode2 = savedPromo
            if (getViewState().isProfileSelected) {
                reapplyBestPromo(null)
            } else {
                applyPromoCode()
            }
        }
    }

    private fun setLoadingState(loading: Boolean, loadingHeadingRes: Int = -1) {
        // loadingHeading defaults to -1 when the caller passes no heading resource.
        stateLiveData.value = getViewState().copy(isLoading = loading, loadingHeading = loadingHeadingRes)
    }

    private fun updateFacilityDetails() {
        val currentFacility = facility
        if (currentFacility != null) {
            val rate = getSpotRate()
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
                // Without a rate the commuter rate flag is false, but the time range text is still
                // formatted with null start and end.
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

            val requestedEnd = getSpotEndDate()?.timeInMillis ?: 0L
            val rateEnd = rate?.let { rateEndDate(it) }?.time ?: 0L
            // Rate end is rounded down to the whole minute before comparing
            val millisPerMinute = 60000L
            // Example: a rate end of 600,059,000 ms becomes 600,000,000 ms, so a difference of
            // under a minute never counts as extended. With no rate the end is 0 and this is
            // false; with no requested end it is 0 and any positive rate end counts.
            val isRateEndExtended = rateEnd / millisPerMinute * millisPerMinute > requestedEnd

            val spotQuantity = resolveQuantity(spot, getSearchBundle().spotQuantity, quantity)
            val selectedVehicle = vehicleRepository.getVehicle(vehicleId)
            val isLicensePlateMissing = selectedVehicle?.licensePlateNumber == null
            // Runs before the tooltip update, which reads vehicle, so the tooltip sees the cleared
            // selection.
            if (isLicensePlateMissing) {
                clearVehicle()
            }
            updateOversizeAndTooltipState()

            val refundType = spot?.let { refundTypeOf(it) }
            val cancellationText = when (refundType) {
                is RefundType.NonRefundable -> CancellationText.NonRefundableCancellation
                is RefundType.NonRefundablePowerBooking -> CancellationText.NonRefundablePowerBookingCancellation
                is RefundType.RestrictionsApply -> CancellationText.RestrictedCancellation()
                is RefundType.PowerBookingRefund ->
                    CancellationText.PowerBookingCancellation(refundType.cancellationOffsetHours)
                is RefundType.TransientRefund -> CancellationText.TransientCancellation(
                    DateFormatter.getFormatWithTimeZone(7, refundType.cancelByTime.timeZone)
                        .format(refundType.cancelByTime.time)
                )
                null -> null
            }
            val hasRefundRestrictions = refundType is RefundType.RestrictionsApply
            // Only restriction-type refunds produce texts. An empty list is later stored as null
            // so the UI sees a single "no restrictions" value.
            val restrictionTexts = (refundType as? RefundType.RestrictionsApply)?.restrictions?.map {
                CancellationRestrictionDialogFragment.restrictionText(it)
            }

            val state = getViewState()
            val oversizeFeeText = SpannableStringBuilder(getString3(ResourceIds2.oversizeFeeLabel))
                .append(' ')
                .append(buildTitleSpan())
            val onlineCommuterRateSpan = SpannableStringBuilder(onlineCommuterRateText)
                .append(' ')
                .append(buildTitleSpan())
            // The notice covers three independent causes: an oversize fee, an online commuter
            // rate, or a rate that runs past the requested end.
            val showPricingNotice = hasOversizeFee || isOnlineCommuterRate || isRateEndExtended
            // Unlike hasOversizeFee above, the license plate check reads the spot directly, so it
            // is false when there is no spot.
            val showVehicleSection = currentFacility.hasOversizeFee || spot?.isLicensePlateRequired == true

            stateLiveData.value = state.copy(
                quantity = spotQuantity,
                isLicensePlateMissing = isLicensePlateMissing,
                facilityName = currentFacility.nameWithCityState,
                hasOversizeFee = hasOversizeFee,
                oversizeFeeText = oversizeFeeText,
                isCommuterCardEligible = isCommuterCardEligible,
                spotRequiresLicensePlate = isLicensePlateRequired,
                isRateEndExtended = isRateEndExtended,
                isOnlineCommuterRate = isOnlineCommuterRate,
                onlineCommuterRateText = onlineCommuterRateSpan,
                onlineCommuterRateDescription = onlineCommuterRateDescription,
                showPricingNotice = showPricingNotice,
                showVehicleSection = showVehicleSection,
                vehicleId = vehicleId,
                cancellationText = cancellationText,
                hasRefundPolicy = refundType != null,
                hasRefundRestrictions = hasRefundRestrictions,
                refundRestrictionTexts = if (restrictionTexts.isNullOrEmpty()) null else restrictionTexts,
            )
        }
    }

    private fun updateOversizeAndTooltipState() {
        // Every branch below copies from this one snapshot and posts at most once before
        // returning.
        val current = getViewState()
        val tooltipText = current.paymentDetails

        // A dismissed tooltip is never replaced, even when the vehicle or spot changes.
        if (tooltipText is TooltipText.DismissedTooltip) return

        val currentVehicle = vehicle
        if (currentVehicle != null) {
            if (!appPreferences.isVehicleTooltipDisabled()) {
                val oversizeInfo = spot?.oversizeInfo
                val commuterCardOnly = spot?.oversizeInfo?.unknownOnsiteFee == true
                // Onsite fee times rental days, e.g. 5.0 × 3 = 15.0. With no spot the multiplier
                // is 1, and with no oversize info the price is null.
                val price = oversizeInfo?.onsiteFee?.times(spot?.let { rentalDays(it) } ?: 1)

                // A priced tooltip needs a positive fee and a known onsite fee. An unknown fee
                // gets the vehicle-only tooltip, and only when no price exists.
                if (price != null && price > 0 && !commuterCardOnly) {
                    stateLiveData.value = current.copy(
                        paymentDetails = TooltipText.VehicleTooltip.PriceVehicleTooltip(
                            currentVehicle, priceFormatter, price
                        )
                    )
                    return
                } else if (price == null && commuterCardOnly) {
                    stateLiveData.value = current.copy(
                        paymentDetails = TooltipText.VehicleTooltip.VehicleOnlyTooltip(currentVehicle)
                    )
                    return
                }
            }

            // The preference value is read once and cached for later calls
            val isEligibleByApi = commuterEligible ?: preferences.getBoolean("show_tooltip", true)
                .also { commuterEligible = it }

            if (isEligibleByApi && userRepository.hasBusinessProfile()) {
                stateLiveData.value = current.copy(
                    paymentDetails = TooltipText.BusinessProfileTooltip
                )
                // Clearing the flag keeps the business tooltip from showing in later sessions, but
                // this instance keeps its cached commuterEligible value, so it can show the
                // tooltip again here.
                preferences.edit().putBoolean("show_tooltip", false).apply()
                return
            }

            if (spot?.isCommuterCardEligible == true) {
                val profile = getUserProfile()
                val cardInfo = creditCardRepository.getDefaultCard()
                commuterCardUsed = true

                // Reads the preference directly, not the cached value, so it sees the write made
                // after the business tooltip was shown.
                if (profile?.defaultCardId != cardInfo?.cardId && preferences.getBoolean("show_tooltip", true)) {
                    stateLiveData.value = current.copy(
                        paymentDetails = TooltipText.CommuterBenefitsTooltip
                    )
                    return
                }
            }

            stateLiveData.value = current.copy(paymentDetails = null)
            return
        }

        // With no vehicle, paymentDetails changes only for spots with an oversize fee or vehicle
        // max. Otherwise the previous tooltip stays.
        if ((spot?.hasOversizeFee == true) || (spot?.hasVehicleMax == true)) {
            stateLiveData.value = current.copy(
                paymentDetails = TooltipText.VehicleTooltip.WithoutVehicleTooltip
            )
        }
    }

    private fun isCardValid(): Boolean {
        val card = getSelectedCreditCard()
        val year = card?.expirationYear
        val month = card?.expirationMonth

        // Google Pay cards and cards without an expiry year or month are treated as valid.
        if (card != null && card.cardType != CreditCardEntity.CreditCardType.GOOGLE_PAY && year != null && month != null) {
            val expiry = YearMonth.of(year.toInt(), month.toInt())
            // A card is still valid through its expiry month and fails only once the current month
            // is later.
            if (YearMonth.now().compareTo(expiry) > 0) {
                listener?.onEvent(
                    CheckoutNotification(CheckoutNotificationType.CARD_EXPIRED)
                )
                return false
            }
        }
        return true
    }

    private fun buildSearchParams(): Pair<String, String>? {
        // A single-item cart without a power booking time has no shared range to send. Power
        // booking times win over the first cart item's rate dates.
        if (getSearchBundle().powerBookingTime == null && cart.items.size < 2) return null

        val powerTime = getSearchBundle().powerBookingTime
        val (startCal, endCal) = powerTime?.let {
            it.startTime to it.endTime
        } ?: cart.items.first().spot.let {
            rateStartCalendar(it) to rateEndCalendar(it)
        }

        // Either calendar missing drops the whole pair.
        if (startCal == null || endCal == null) return null

        val formatter = DateFormatter.getFormat(4)
        return formatter.format(startCal.time) to formatter.format(endCal.time)
    }

    private fun validateForm(): Boolean {
        val currentSpot = spot
        var phoneOk = true
        var promoOk = true
        var cardOk = true

        if (currentSpot != null) {
            if (currentSpot.isPhoneNumberRequired) {
                phoneOk = !address.isNullOrEmpty()
            }
            if (getViewState().isRequired) {
                promoOk = !cardToken.isNullOrEmpty()
            }
            cardOk = isCardValid()
        }

        // Posts only when a flag actually changed, so observers are not re-triggered by identical
        // state.
        if (phoneOk != getViewState().isLicensePlateRequired ||
            promoOk != getViewState().isCommuterCard ||
            cardOk != getViewState().isPaymentRequired) {
            stateLiveData.value = getViewState().copy(
                isLicensePlateRequired = phoneOk,
                isCommuterCard = promoOk,
                isPaymentRequired = cardOk
            )
        }

        // With no spot all three checks stay true and the form passes.
        return phoneOk && promoOk && cardOk
    }

    private fun checkDuplicateBooking() {
        spot?.let { s ->
            val rate = s.hourlyRates[0] as Rate
            if (reservationRepository.hasOverlappingReservation(
                    facility!!.id,
                    rateStartDate(rate).time,
                    rateEndDate(rate).time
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
}
