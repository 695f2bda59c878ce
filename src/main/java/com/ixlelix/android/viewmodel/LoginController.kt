package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import booking.endDate
import booking.rateAt
import booking.rateEndCalendar
import booking.rateStartCalendar
import booking.startDate
import booking.toDate
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.CheckoutDisclaimer
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.model.RecommendedText
import com.ixlelix.android.model.ReservationType
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.model.dto.AddOnItemDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import usecase.SearchUseCase
import com.ixlelix.repository.UserRepository
import extensions.ExtensionDispatcher
import app.text.formatDateRange
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.TimeZone

/**
 * Checkout view model: holds the selected spot, its rates, extensions, add-ons and operator details,
 * and publishes them through [stateLiveData].
 */
class LoginController(
    application: Application,
    private val userRepository: UserRepository,
    private val creditCardRepository: CreditCardRepository,
    private val dispatcher: ExtensionDispatcher,
    private val parkingRepository: ParkingRepository,
    private val searchUseCase: SearchUseCase,
    private val priceFormatter: CurrencyFormatter,
    private val preferences: SharedPreferences
) : AndroidViewModel(application) {

    private var checkoutId: String? = null
    private var currentUser: UserEntity? = null
    private var address: String? = null
    private var creditTotalKey: String? = null
    private var selectPcpOnLoad: Boolean = false
    private var addOnItems: List<AddOnItemDTO>? = null
    private var destination: DestinationDTO? = null
    lateinit var searchType: SearchType
    private var spotId: Long? = null
    var spot: Spot? = null
        private set
    private var operatorInfo: FacilityOperatorInfoDTO? = null
    private var facility: FacilityEntity? = null
    lateinit var searchBundle: SearchDataBundle
    private var expressCheckout: Boolean = false
    private var listener: CheckoutViewModelListener? = null
    private var promoCode: String? = null
    private var vehicle: VehicleEntity? = null
    private lateinit var cart: SpotCart
    private var awaitingPayment: Boolean = false
    private var quantity: Int = 0

    val stateLiveData = MutableLiveData<CheckoutLiveData>()

    interface CheckoutViewModelListener {
        /**
         * Receives notifications sent by this view model.
         */
        fun onEvent(notification: CheckoutNotification)
    }

    companion object

    private fun applyOperatorInfo(operatorInfo: FacilityOperatorInfoDTO) {
        stateLiveData.value = currentState.copy(
            checkoutDisclaimer = buildCheckoutDisclaimer(operatorInfo),
            facilityOperatorName = operatorInfo.name,
            sendSmsMessage = operatorInfo.sendSmsMessage,
            termsAndConditionsLink = operatorInfo.termsConditionsLink,
            privacyPolicyLink = operatorInfo.privacyPolicyLink
        )
    }

    private fun buildCheckoutDisclaimer(operatorInfo: FacilityOperatorInfoDTO): CheckoutDisclaimer {
        val termsConditionsLink = operatorInfo.termsConditionsLink
        val privacyPolicyLink = operatorInfo.privacyPolicyLink
        if (termsConditionsLink != null && privacyPolicyLink != null) {
            return CheckoutDisclaimer.DisclaimerWithTermsAndPolicy(
                operatorInfo.name, termsConditionsLink, privacyPolicyLink
            )
        }
        // Reached only when the links are not both present, so a privacy policy link without a
        // terms link falls through to the base disclaimer.
        operatorInfo.termsConditionsLink?.let { termsLink ->
            return CheckoutDisclaimer.DisclaimerWithTerms(operatorInfo.name, termsLink)
        }
        return CheckoutDisclaimer.BaseDisclaimer
    }

    private fun buildAddOnItems(addOns: List<AddOnItemDTO>) {
        setAddOnsLoading(false)
        val pcpItems = addOns.map { addOn ->
            val sku = addOn.sku
            val damageCoverage = priceFormatter.formatPrice(addOn.context.damageCoverage)
            val theftCoverage = priceFormatter.formatPrice(addOn.context.theftCoverage)
            val faqLink = addOn.context.faqLink
            val price = addOn.price
            val formattedPrice = priceFormatter.formatPrice(addOn.price)
            val termsAndConditionsLink = addOn.context.termsAndConditionsLink
            val claimLink = addOn.context.claimLink
            val reservationType = addOn.context.reservationType
            // Stays null when the add-on has no reservation type or its type matches no
            // ReservationType entry, so no recommendation text is shown.
            val recommendedText = reservationType?.let { typeName ->
                ReservationType.entries.firstOrNull { it.type == typeName }?.let { RecommendedText(it) }
            }
            // Every item starts unselected; any selection comes only from the pending-PCP step
            // below.
            PCPAddOnItem(
                sku, false, price, formattedPrice, damageCoverage, theftCoverage, faqLink,
                termsAndConditionsLink, claimLink, recommendedText
            )
        }
        // Runs before the new pcpItems are published to stateLiveData.
        if (selectPcpOnLoad) {
            applyPendingPcpSelection()
        }
        stateLiveData.value = currentState.copy(pcpItems = pcpItems)
    }

    private fun updateExtensionItems(extensionItems: List<ExtensionItem>) {
        // Takes the first selected item; null when none is selected, which clears any earlier
        // choice.
        spot?.selectedExtensionItem = extensionItems.firstOrNull { it.isSelected }
        val startDate = spot?.hourlyRates?.firstOrNull()?.startDate()
        // The selected extension's end time wins over the end of the current rate; the result is
        // parsed as UTC.
        val endTime = spot?.selectedExtensionItem?.endTime ?: spot.rateAt()?.ends
        // Falls back to the first hourly rate's end when no end time can be parsed
        val endDate = endTime?.toDate(TimeZone.getTimeZone("UTC"))
            ?: spot?.hourlyRates?.firstOrNull()?.endDate()
        val timeZone = spot?.timeZone
        val dateRangeText = formatDateRange(getApplication<Application>(), startDate, endDate, timeZone, false)
        // Extensions are shown only when the list is non-empty, outside edit mode and for a
        // non-bulk search; searchBundle must be set before this runs.
        stateLiveData.value = currentState.copy(
            showExtensions = extensionItems.isNotEmpty() && !currentState.isEditMode && !searchBundle.isBulkSearch,
            extensionItems = extensionItems,
            granularExtensionsText = dateRangeText
        )
        updateBookingSummary()
        updatePaymentMethod(currentState.paymentMethod)
        currentUser?.let { user ->
            updateGuestState(user.isGuest)
        }
    }

    private suspend fun resolveState() {
        // Uses the device's default zone when there is no spot or the spot has no zone.
        val formatter = DateFormatter.getFormatInZone(14, spot?.timeZone ?: TimeZone.getDefault())
        val syncToken = userRepository.currentUserToken()
        // With no facility, -1 is sent as the facility id. Rule group ids skip rates without one
        // and are comma-joined, e.g. ids 3 and 7 give "3,7"; with no spot an empty string is sent.
        dispatcher.getExtensionItems(
            spot.rateStartCalendar()?.let { formatter.format(it.time) },
            spot.rateEndCalendar()?.let { formatter.format(it.time) },
            spot?.facility?.facilityId ?: -1L,
            vehicle?.isOversize == true,
            spot?.hourlyRates?.mapNotNull { rate -> rate.ruleGroupId }?.joinToString(",") ?: "",
            getSearchId(),
            promoCode,
            SessionTracker.sessionId,
            syncToken,
            vehicle?.vehicleInfoId,
            quantity
        ).map { response ->
            mapExtensionItems(response)
        }.catch {
            spot?.selectedExtensionItem = null

            stateLiveData.value = currentState.copy(
                isExtensionsLoading = false,
                extensionItems = emptyList(),
                granularExtensionsText = ""
            )
        }.collect(::updateExtensionItems)
    }

    /**
     * The fields are assigned first because every update below reads them.
     */
    private fun initialize(facility: FacilityEntity?, spot: Spot?, operatorInfo: FacilityOperatorInfoDTO?) {
        this.facility = facility
        this.spot = spot
        this.operatorInfo = operatorInfo
        updateSpotDetails()
        updateBookingSummary()
        updatePaymentMethod(currentState.paymentMethod)
        updateCheckoutState()
        updateOversizeAndTooltipState()
        // Operator fields and the disclaimer change only when operator info is present; otherwise
        // the previous values stay.
        this.operatorInfo?.let { info ->
            applyOperatorInfo(info)
        }
        loadAddOns()
        // Sent last, after the state updates and the add-on load request.
        listener?.onEvent(CheckoutNotification(CheckoutNotificationType.SPOT_REFRESHED))
    }

    private fun updateRuleGroupSelection() {
        val spot = this.spot
        // Counts only rates with a rule group title; two titled rates make the selector possible.
        val hasMultipleRuleGroups = spot != null &&
            spot.hourlyRates.filter { rate -> rate.ruleGroupTitle != null }.size > 1
        // cart must be initialized before this runs. Either more than one cart item or a bulk
        // search counts as multi-booking.
        val isMultiBooking = cart.items.size > 1 || searchBundle.isBulkSearch
        // Rule groups can only be chosen for a single booking
        val showRuleGroups = hasMultipleRuleGroups && !isMultiBooking
        stateLiveData.value = currentState.copy(
            showRuleGroupSelector = showRuleGroups,
            ruleGroupTitle = selectedRate?.ruleGroupTitle ?: ""
        )
    }
}
