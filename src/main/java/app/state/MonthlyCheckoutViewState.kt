/*
 * Holds the immutable display state for a monthly checkout screen: preformatted price, date,
 * address, payer, vehicle and payment fields, plus flags for proration, recurrence, guest use and
 * credit. Every property has a default, so a blank state can be built and then changed through
 * copy. Terms text is built only when a TermsTextProvider is given a Context. The custom provider
 * adds a caller-supplied terms URL to the fixed links.
 */
package app.state

import android.content.Context
import app.res2.R
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.PaymentDetailsFragment
import com.ixlelix.model.dto.CheckDTO

/**
 * As a data class, its equality and copy cover every constructor property, so two states with the
 * same field values compare equal.
 */
data class MonthlyCheckoutViewState(
    val addressText: String = "",
    val firstMonthPriceText: String = "",
    val isFirstMonthProrated: Boolean = false,
    val secondMonthPriceText: String = "",
    val secondMonthDateText: String = "",
    val totalPriceText: String = "",
    val finalPriceText: String = "",
    val feeLineItem: PriceBreakdownItem? = null,
    val promoCodeValueText: String = "",
    val validatedPromoCode: CheckDTO? = null,
    val headerDateText: String = "",
    val isRecurring: Boolean = false,
    val email: String? = null,
    val isGuest: Boolean = false,
    val selectedPayment: PaymentMethod? = null,
    val commuterCardEligible: Boolean = false,
    val appliedCreditValueText: String = "",
    val parkerName: String = "",
    val phoneNumber: String = "",
    val vehicleId: Long = -1L,
    val vehicleMakeAndModel: String = "",
    val vehicleLP: String = "",
    val canUseCredit: Boolean = false,
    val isCreditOptionSelected: Boolean = false,
    val termsAndConditionsUrl: TermsTextProvider? = null,
    val paymentDetailsState: PaymentDetailsFragment.PaymentDetailsFragmentState? = null,
    val reminderPhoneNumber: String = "",
    val toolbarTitle: String = ""
) {
    /**
     * Defers building the terms string until the caller can supply an Android Context.
     */
    interface TermsTextProvider {
        fun getTermsText(context: Context?): String?
    }
    object DefaultTermsTextProvider : TermsTextProvider {
        override fun getTermsText(context: Context?): String? {
            // The safe call returns null rather than a string when no Context is passed.
            return context?.getString(
                R.string.mobile_payment_monthly_reservations_terms_and_conditions,
                "https://parkingservice.example/terms-of-use",
                "https://parkingservice.example/privacy-policy"
            )
        }
    }
    class CustomTermsTextProvider(private val termsUrl: String): TermsTextProvider {
        override fun getTermsText(context: Context?): String? {
            // Passes the same two fixed links as the default provider, plus termsUrl as a third
            // format argument of a different string resource.
            return context?.getString(
                R.string.mobile_payment_monthly_reservations_custom_terms_and_conditions,
                "https://parkingservice.example/terms-of-use",
                "https://parkingservice.example/privacy-policy",
                termsUrl
            )
        }
    }

}
