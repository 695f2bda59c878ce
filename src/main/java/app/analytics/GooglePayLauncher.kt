/*
 * Launches a Google Pay card payment for a USD amount, tokenized for the Stripe gateway, and
 * reports the outcome to a listener. The companion object holds shared state: a weakly held
 * PaymentsClient, a weakly held ready listener, an unavailable flag and the current launcher
 * instance. startPayment creates a new instance, builds the request and hands the task to
 * AutoResolveHelper, which returns the result through the host activity. The host must forward
 * onActivityResult here so the latest instance can parse it. checkReadyToPay only works after
 * preloadClient or startPayment has created a client that is still referenced.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.ixlelix.android.datamodel.GooglePayStripeToken
import app.config.AppConfig
import app.config.SecretKeys
import java.lang.ref.WeakReference
import java.util.Arrays
import timber.log.Timber

/**
 * Each instance holds only the listener for one payment attempt; a later startPayment replaces the
 * instance, so a pending result reaches the newer listener.
 */
class GooglePayLauncher(private val googlePayListener: ResultListener) {
    /**
     * price is in cents, so 1999 becomes 19.99 before formatting. The request asks for shipping
     * address and email, allows card and tokenized card payments including prepaid cards on four
     * networks, and marks the total as final.
     */
    private fun buildPaymentRequest(context: Context, price: Int, environment: AppConfig): PaymentDataRequest {
        val cleanedPrice = SecretKeys.twoDecimalFormat.format(price.toFloat() / 100f)
        // Forces a dot as decimal separator whatever the format produced, so a result such as
        // 19,99 becomes 19.99.
        val localizedPrice = cleanedPrice.replace(',', '.')
        val paymentDataRequestBuilder = PaymentDataRequest.newBuilder()

        paymentDataRequestBuilder
            .setShippingAddressRequired(true)
            .setEmailRequired(true)
            .setTransactionInfo(
                TransactionInfo.newBuilder()
                    .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                    .setTotalPrice(localizedPrice)
                    .setCurrencyCode("USD")
                    .build()
            )
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .setCardRequirements(
                CardRequirements.newBuilder()
                    .setAllowPrepaidCards(true)
                    .setBillingAddressFormat(WalletConstants.BILLING_ADDRESS_FORMAT_MIN)
                    .setAllowedCardNetworks(
                        Arrays.asList(
                            WalletConstants.CARD_NETWORK_AMEX,
                            WalletConstants.CARD_NETWORK_DISCOVER,
                            WalletConstants.CARD_NETWORK_VISA,
                            WalletConstants.CARD_NETWORK_MASTERCARD
                        )
                    ).build()
            )

        // direct stripe processing
        paymentDataRequestBuilder.setPaymentMethodTokenizationParameters(
            PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                .addParameter("gateway", "stripe")
                .addParameter("stripe:publishableKey", SecretKeys.getStripeKey(environment.stripePublishableKey))
                .addParameter("stripe:version", "1.15.1")
                .build()
        )

        return paymentDataRequestBuilder.build()
    }

    /**
     * Handles only the payment request code; other request codes and unlisted result codes are
     * ignored without calling the listener. Each handled outcome calls onComplete once, with
     * hasError true unless a token was parsed.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        try {
                            // A missing intent or unreadable data yields null and is reported as
                            // an error; a null token or a failing parse throws inside the try and
                            // is likewise reported as an error.
                            val paymentData = data?.let { PaymentData.getFromIntent(it) }
                            if (paymentData != null) {
                                val token =
                                    paymentData.paymentMethodToken!!.token
                                val email = paymentData.email
                                // Null when no billing address came back; passed as the optional
                                // last listener argument.
                                val billingName = paymentData.cardInfo.billingAddress?.name
                                googlePayListener.onComplete(GooglePayStripeToken.parse(token), email, false, billingName)
                            } else {
                                googlePayListener.onComplete(null, null, true)
                            }
                        } catch (e: Exception) {
                            googlePayListener.onComplete(null, null, true)
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        googlePayListener.onComplete(null, null, true)
                    }
                    // Logs the status message when the intent carries one, then reports an error
                    // the same way a cancel does.
                    AutoResolveHelper.RESULT_ERROR -> {

                        val status = data?.let { AutoResolveHelper.getStatusFromIntent(it) }
                        status?.run { Timber.e(statusMessage) }

                        googlePayListener.onComplete(null, null, true)
                    }
                    else -> {
                        /* Do nothing */
                    }
                }
            }
            else -> {
                /* Do nothing */
            }
        }
    }

    interface ResultListener {
        /**
         * token and email are set only on success; failure paths leave billingName at its null
         * default.
         */
        fun onComplete(token: GooglePayStripeToken?, email: String?, hasError: Boolean, billingName: String? = null)
    }

    interface ReadyListener {
        fun onReadyChecked(isReady: Boolean)
    }

    companion object {
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 9000
        /**
         * Shared by all instances; starts false and becomes true when no client is held at check
         * time or the ready check returns false or null.
         */
        private var unavailable = false
        /**
         * Held weakly, so the client can be collected once nothing else references it;
         * startPayment then recreates it from its activity.
         */
        private var clientRef: WeakReference<PaymentsClient?>? = null
        private var readyListenerRef: WeakReference<ReadyListener>? = null

        fun isUnavailable(): Boolean {
            return unavailable
        }

        fun setReadyListener(readyListener: ReadyListener) {
            readyListenerRef = WeakReference(readyListener)
        }

        /**
         * With no client held it marks Google Pay unavailable and returns without calling the
         * ready listener. Otherwise the answer arrives asynchronously through handleReadyResult.
         */
        fun checkReadyToPay() {
            val client = clientRef?.get()
            if (client == null) {
                unavailable = true
                return
            }

            val request = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .setExistingPaymentMethodRequired(true)
                .build()
            // The client read once above: the weak reference may be cleared between two reads.
            val readyTask = client.isReadyToPay(request)
            readyTask.addOnCompleteListener { handleReadyResult(it) }
        }

        /**
         * A null result counts as not ready. On ApiException the flag keeps its earlier value and
         * the listener is not called.
         */
        private fun handleReadyResult(task: Task<Boolean>) {
            try {
                val result = task.getResult(ApiException::class.java)
                unavailable = !(result ?: false)
                // The listener receives the ready flag, so true here means Google Pay can be used.
                readyListenerRef?.get()?.onReadyChecked(!isUnavailable())
            } catch (exception: ApiException) {
                // Process error
                Timber.e(exception, "Unable to call Google Payment Api!")
            }
        }

        /**
         * Builds a client for the configured wallet environment and replaces any cached one, so
         * later calls reuse the newest client.
         */
        private fun createClient(activity: Activity, environment: AppConfig): PaymentsClient {
            val walletOptions = Wallet.WalletOptions.Builder()
                .setEnvironment(environment.walletEnvironment)
                .build()

            val client = Wallet.getPaymentsClient(
                activity,
                walletOptions
            )
            clientRef = WeakReference(client)
            return client
        }

        fun startPayment(activity: FragmentActivity, price: Int, listener: ResultListener, environment: AppConfig) {
            instance = GooglePayLauncher(listener)
            val request = instance!!.buildPaymentRequest(activity, price, environment)
            request?.run {
                // Reuses the cached client while it is still alive; otherwise creates one from
                // this activity.
                val client = clientRef?.get() ?: createClient(activity, environment)
                AutoResolveHelper.resolveTask(
                    client.loadPaymentData(this),
                    activity,
                    LOAD_PAYMENT_DATA_REQUEST_CODE
                )
            }
        }

        /**
         * After this, checkReadyToPay reports unavailable until a client is created again.
         */
        fun clearClient() {
            clientRef = null
        }

        fun preloadClient(activity: Activity, environment: AppConfig) {
            createClient(activity, environment)
        }

        fun clearReadyListener() {
            readyListenerRef = null
        }

        private var instance: GooglePayLauncher? = null
        val getInstance
            get() = instance


        /**
         * Does nothing until startPayment has set an instance; after that, results go to the most
         * recent instance's listener.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            getInstance?.run {
                handleActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
