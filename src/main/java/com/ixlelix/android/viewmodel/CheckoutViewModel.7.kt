package com.ixlelix.android.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.lifecycle.AndroidViewModel
import app.state.SmsMessage
import app.state.TooltipText
import usecase.GetReservationUseCase
import usecase.SearchUseCase
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.PaymentDetailsFragment.PaymentDetailsState
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.model.CheckoutDisclaimer
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import ui.UiState
import property.PropertyPair

/**
 * ViewModel for the Checkout experience for Reservation purchases
 */
@SuppressWarnings("LargeClass", "TooManyFunctions")
class CheckoutViewModel(
    application: Application,
    private val userRepository: UserRepository,
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val bookingRepository: PromoCodeRepository,
    private val dispatcher: SearchUseCase,
    private val dispatcher2: GetReservationUseCase,
    private val authRepository: SessionManager,
) : AndroidViewModel(application) {

    /**
     * Callback contract with a single method, so each CheckoutNotification arrives through
     * onEvent.
     */
    interface CheckoutViewModelListener {
        fun onEvent(event: CheckoutNotification)
    }


    /**
     * Immutable checkout screen state, changed through copy so that every field not named keeps
     * its value. Several flags default to true (hasDiscount, isLicensePlateRequired2,
     * isEmailValid, isCardValid, isAdded, isParking), so a fresh instance reads as valid until
     * told otherwise. loadingMessageResId and durationMillis default to -1, not 0. Equality
     * compares all constructor fields, including the two SpannableStringBuilder values.
     */
    data class AddOnViewState(
        val rate: Rate? = null,
        val isBundle: Boolean = false,
        val headerPriceText: String = "",
        val dayCount: Int = 0,
        val headerDateText: String = "",
        val licensePlateDetailText: String = "",
        val hasDiscount: Boolean = true,
        val hasPlate: Boolean = false,
        val phoneNumberDetailText: String = "",
        val isLicensePlateRequired2: Boolean = true,
        val isPhoneRequired: Boolean = false,
        val couponInfo: SmsMessage? = null,
        val emailDetailText: String = "",
        val isEmailValid: Boolean = true,
        val isCardValid: Boolean = true,
        val isAccepted: Boolean = false,
        val isAutoRenew: Boolean = false,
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
        val isAdded: Boolean = true,
        val isEmailVisible: Boolean = false,
        val count: Int = 0,
        val addressRequired: Boolean = false,
        val addressText: String = "",
        val isOversizeFeeTextVisible: Boolean = false,
        val headerSpannable: SpannableStringBuilder? = null,
        val isCommuterCardEligible: Boolean = false,
        val isLicensePlateRequired: Boolean = false,
        val isExtendedTime: Boolean = false,
        val isEarlyBirdTextVisible: Boolean = false,
        val earlyBirdText: SpannableStringBuilder? = null,
        val earlyBirdRateDescription: String = "",
        val isEarlyBird: Boolean = false,
        val isExpired: Boolean = false,
        val durationMillis: Long = -1,
        val propertyPair: PropertyPair? = null,
        val isParking: Boolean = true,
        val parkingTypeDetailText: String = "",
        val cancellationText: CancellationText? = null,
        val isCancelable: Boolean = false,
        val isCancellationRestrictionItemIconVisible: Boolean = false,
        val cancellationRestrictions: List<Any?>? = null,
        val currency: String? = "",
        val isChecked: Boolean = false,
        val isDefault: Boolean = false,
        val extensionUpsells: List<Any?> = listOf(),
        val extensionUpsellSummary: String = "",
        val isLicensePlateDetailRequired: Boolean = false,
        val addOnUpsells: List<Any?> = listOf(),
        val disclaimer: CheckoutDisclaimer = CheckoutDisclaimer.BaseDisclaimer,
        val callback: PaymentDetailsState? = null,
        val paymentDetails: TooltipText? = null,
        val operatorName: String? = null,
        val isVerified: Boolean = false,
        val secondaryCode: String? = null,
        val privacyPolicyUrl: String? = null,
    ) : UiState {
        // True only when hasPlate is set but the plate text is empty or exactly "DO NOT KNOW". The
        // match is case-sensitive, and a whitespace-only plate counts as known. Because it is
        // declared in the body, it is left out of equals, hashCode, toString and copy, but it is
        // recomputed on every copy.
        val isPlateUnknown =
            hasPlate &&
                (licensePlateDetailText.isEmpty() || licensePlateDetailText == "DO NOT KNOW")
    }

    /**
     * Empty, but it gives CheckoutViewModel a Companion that extension members can be declared on.
     */
    companion object
}
