package com.ixlelix.android.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.lifecycle.AndroidViewModel
import usecase.GetReservationUseCase
import usecase.SearchUseCase
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.PaymentDetailsFragment
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.model.CheckoutDisclaimer
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import ui.UiState
import nz.PropertyPair
import app.state.PhoneNumberCallout
import app.state.TooltipText

// View model of the checkout screen; DynamicViewState is the state the screen renders.
class CheckoutViewModel(
    application: Application,
    private val userRepository: UserRepository,
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val bookingRepository: PromoCodeRepository,
    private val searchUseCase: SearchUseCase,
    private val getReservationUseCase: GetReservationUseCase
) : AndroidViewModel(application) {

    /**
     * This companion is empty, so any CheckoutViewModel.name reached through it must be an
     * extension declared on it.
     */
    companion object

    /**
     * Being a data class, equality and copy() cover every property here, so a new field takes part
     * in change detection and must be supplied by every constructor call that doesn't use copy().
     * The List<*> fields keep no element type, so readers must check or cast elements themselves.
     * The nullable fields (rate, paymentMethod, the spans, texts and URLs) may be absent, and the
     * view has to handle null for each.
     */
    data class DynamicViewState(
        val rate: Rate?,
        val isBundle: Boolean,
        val headerPriceText: String,
        val originalPrice: Int,
        val headerDateText: String,
        val licensePlateDetailText: String,
        val isLicensePlateValid: Boolean,
        val isLicensePlateDoNotKnow: Boolean,
        val phoneNumberDetailText: String,
        val isPhoneNumberValid: Boolean,
        val showPhoneNumberHelperText: Boolean,
        val phoneNumberCallout: PhoneNumberCallout?,
        val emailDetailText: String,
        val isEmailValid: Boolean,
        val isCardValid: Boolean,
        val isBusinessProfileSelected: Boolean,
        val isPriceBreakdownVisible: Boolean,
        val paymentMethod: PaymentMethod?,
        val isLoadingInProgress: Boolean,
        val loadingMessageResId: Int,
        val isBundlePurchaseInProgress: Boolean,
        val bundlePurchaseProgressMessage: String,
        val confirmButtonText: String,
        val confirmButtonIcon: Int,
        val isConfirmButtonForPhone: Boolean,
        val isConfirmButtonIconVisible: Boolean,
        val isAddPromoCodeButtonVisible: Boolean,
        val isGuest: Boolean,
        val isEmailVisible: Boolean,
        val priceAfterDiscount: Int,
        val isBundleGroupVisible: Boolean,
        val addressText: String,
        val isOversizeFeeTextVisible: Boolean,
        val oversizeFeeText: SpannableStringBuilder?,
        val isCommuterCardEligible: Boolean,
        val isLicensePlateRequired: Boolean,
        val isExtendedTime: Boolean,
        val isEarlyBirdTextVisible: Boolean,
        val earlyBirdText: SpannableStringBuilder?,
        val earlyBirdRateDescription: String,
        val isWarningGroupVisible: Boolean,
        val isVehicleVisible: Boolean,
        val vehicleId: Long,
        val headerTimeText: PropertyPair<String, String>?,
        val isParkingTypeVisible: Boolean,
        val parkingTypeDetailText: String,
        val cancellationText: CancellationText?,
        val isCancellationLayoutVisible: Boolean,
        val isCancellationRestrictionItemIconVisible: Boolean,
        val cancellationRestrictions: List<*>?,
        val currency: String?,
        val useOnlyCredit: Boolean,
        val isExtensionUpsellsVisible: Boolean,
        val extensionUpsells: List<*>,
        val extensionUpsellSummary: String,
        val isOversizeTooltipVisible: Boolean,
        val addOnUpsells: List<*>,
        val disclaimer: CheckoutDisclaimer,
        val paymentDetailsState: PaymentDetailsFragment.PaymentDetailsState?,
        val tooltip: TooltipText?,
        val operatorName: String?,
        val operatorSendSmsMessage: Boolean,
        val termsUrl: String?,
        val privacyPolicyUrl: String?
    ) : UiState {
        // This companion has no members, so it exists only as a target for extension members
        // called as DynamicViewState.name.
        companion object
    }

}
