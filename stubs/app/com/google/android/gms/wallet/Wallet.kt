/*
 * Every Task in this file is already complete when it is returned, made with Tasks.forResult or
 * Tasks.forException, so its listeners run at once. With Play services, these tasks complete only
 * after the service answers.
 */
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet is not served by the
 * registry): the members GooglePayLauncher calls. There is no Google Pay service here, so the
 * payments client answers "not ready to pay" and every payment request fails as unavailable;
 * no payment data or token is ever produced.
 */
object Wallet {

    /**
     * The activity argument is ignored in this stub, while Play services ties the client it
     * returns to that activity.
     */
    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions): PaymentsClient = PaymentsClient(options.environment)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION

            fun setEnvironment(environment: Int) = apply { this.environment = environment }

            fun build() = WalletOptions(environment)
        }
    }
}

class PaymentsClient internal constructor(val environment: Int) {

    /** No Google Pay service is present, so the device is never ready to pay. */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(false)

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")))
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    /**
     * Delivers a failed task to the activity's onActivityResult as RESULT_ERROR with its status, under the
     * request code given, on the main thread where the failure listener runs, as the host delivers an
     * activity result (Play services sends a pending result, which needs the system's activity manager).
     */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        // This stub handles only failure: a successful task sends nothing to the activity. Play
        // services' AutoResolveHelper reports a success as RESULT_OK with the result in the
        // intent, and for a resolvable failure it opens the resolution screen rather than
        // returning RESULT_ERROR.
        task.addOnFailureListener(activity) { e ->
            val status = (e as? ApiException)?.status ?: Status(CommonStatusCodes.INTERNAL_ERROR, e.message)
            val data = Intent().putExtra(EXTRA_STATUS, status)
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, RESULT_ERROR, data)
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getStatusFromIntent(data: Intent): Status? = data.getParcelableExtra(EXTRA_STATUS)
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val PAYMENT_METHOD_CARD = 1
    const val PAYMENT_METHOD_TOKENIZED_CARD = 2
    const val TOTAL_PRICE_STATUS_FINAL = 3
    const val BILLING_ADDRESS_FORMAT_MIN = 0
    const val CARD_NETWORK_AMEX = 1
    const val CARD_NETWORK_DISCOVER = 2
    const val CARD_NETWORK_MASTERCARD = 4
    const val CARD_NETWORK_VISA = 5
    const val PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY = 1
}

class IsReadyToPayRequest private constructor(
    val allowedPaymentMethods: List<Int>,
    val isExistingPaymentMethodRequired: Boolean,
) {
    class Builder internal constructor() {
        private val allowedPaymentMethods = mutableListOf<Int>()
        private var existingPaymentMethodRequired = false

        fun addAllowedPaymentMethod(method: Int) = apply { allowedPaymentMethods += method }

        fun setExistingPaymentMethodRequired(required: Boolean) = apply { existingPaymentMethodRequired = required }

        fun build() = IsReadyToPayRequest(allowedPaymentMethods.toList(), existingPaymentMethodRequired)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PaymentDataRequest private constructor(
    val isShippingAddressRequired: Boolean,
    val isEmailRequired: Boolean,
    val transactionInfo: TransactionInfo?,
    val allowedPaymentMethods: List<Int>,
    val cardRequirements: CardRequirements?,
    val paymentMethodTokenizationParameters: PaymentMethodTokenizationParameters?,
) {
    class Builder internal constructor() {
        private var shippingAddressRequired = false
        private var emailRequired = false
        private var transactionInfo: TransactionInfo? = null
        private val allowedPaymentMethods = mutableListOf<Int>()
        private var cardRequirements: CardRequirements? = null
        private var tokenizationParameters: PaymentMethodTokenizationParameters? = null

        fun setShippingAddressRequired(required: Boolean) = apply { shippingAddressRequired = required }

        fun setEmailRequired(required: Boolean) = apply { emailRequired = required }

        fun setTransactionInfo(info: TransactionInfo) = apply { transactionInfo = info }

        fun addAllowedPaymentMethod(method: Int) = apply { allowedPaymentMethods += method }

        fun setCardRequirements(requirements: CardRequirements) = apply { cardRequirements = requirements }

        fun setPaymentMethodTokenizationParameters(parameters: PaymentMethodTokenizationParameters) =
            apply { tokenizationParameters = parameters }

        fun build() = PaymentDataRequest(
            shippingAddressRequired, emailRequired, transactionInfo,
            allowedPaymentMethods.toList(), cardRequirements, tokenizationParameters,
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class TransactionInfo private constructor(val totalPriceStatus: Int, val totalPrice: String?, val currencyCode: String?) {
    class Builder internal constructor() {
        private var totalPriceStatus = 0
        private var totalPrice: String? = null
        private var currencyCode: String? = null

        fun setTotalPriceStatus(status: Int) = apply { totalPriceStatus = status }

        fun setTotalPrice(price: String) = apply { totalPrice = price }

        fun setCurrencyCode(code: String) = apply { currencyCode = code }

        fun build() = TransactionInfo(totalPriceStatus, totalPrice, currencyCode)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class CardRequirements private constructor(
    val allowPrepaidCards: Boolean,
    val billingAddressFormat: Int,
    val allowedCardNetworks: List<Int>,
) {
    class Builder internal constructor() {
        private var allowPrepaidCards = true
        private var billingAddressFormat = WalletConstants.BILLING_ADDRESS_FORMAT_MIN
        private var allowedCardNetworks = listOf<Int>()

        fun setAllowPrepaidCards(allow: Boolean) = apply { allowPrepaidCards = allow }

        fun setBillingAddressFormat(format: Int) = apply { billingAddressFormat = format }

        fun setAllowedCardNetworks(networks: Collection<Int>) = apply { allowedCardNetworks = networks.toList() }

        fun build() = CardRequirements(allowPrepaidCards, billingAddressFormat, allowedCardNetworks)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PaymentMethodTokenizationParameters private constructor(val tokenizationType: Int, val parameters: Map<String, String>) {
    class Builder internal constructor() {
        private var tokenizationType = 0
        private val parameters = linkedMapOf<String, String>()

        fun setPaymentMethodTokenizationType(type: Int) = apply { tokenizationType = type }

        fun addParameter(name: String, value: String) = apply { parameters[name] = value }

        fun build() = PaymentMethodTokenizationParameters(tokenizationType, parameters.toMap())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The payment sheet's answer; never produced here, since no payment ever completes. */
class PaymentData private constructor(
    val email: String?,
    val paymentMethodToken: PaymentMethodToken?,
    val cardInfo: CardInfo,
) {
    companion object {
        /** No payment sheet runs here, so no result intent carries payment data. */
        @JvmStatic
        fun getFromIntent(data: Intent): PaymentData? = null
    }
}

class PaymentMethodToken internal constructor(val token: String)

class CardInfo internal constructor(val billingAddress: UserAddress?)
