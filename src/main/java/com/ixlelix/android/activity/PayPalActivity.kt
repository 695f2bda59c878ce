/*
 * Runs a Braintree PayPal flow and returns a PayPalPaymentMethod to the caller. The is_vault extra
 * chooses between a one-off checkout of a fixed amount and a vault request. A successful launch
 * yields a token that is kept in pendingToken. PayPal's return arrives later through onNewIntent,
 * which parses it, authorizes it and turns the nonce into a payment method. Failures and
 * cancellations end with result code -3, while success ends with RESULT_OK and the method under
 * the payment_method extra.
 */
package com.ixlelix.android.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import datacollector.DataCollectorRequest
import datacollector.DeviceDataCollector
import datacollector.DeviceDataResult
import app.booking.util.logThrowable
import org.json.JSONObject
import paypal.AuthResult
import paypal.BraintreeClient
import paypal.LauncherResult
import paypal.NonceResult
import paypal.PayPalCheckoutRequest
import paypal.PayPalLauncher
import paypal.PayPalNonce
import paypal.PayPalRequest
import paypal.PayPalVaultRequest
import paypal.TokenResult
import app.res2.ResourceIds2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Runs the PayPal flow through Braintree and returns the resulting payment method.
 *
 * The behavior is:
 * - Ask the client for a payment auth request
 * - Hand it to the launcher, which opens PayPal
 * - PayPal returns to this activity with a new intent
 * - Resolve that intent and tokenize the result
 */
class PayPalActivity : BaseActivity() {

    private lateinit var client: BraintreeClient
    private lateinit var launcher: PayPalLauncher
    /**
     * Set once from the intent in onCreate. It decides both the request type and whether
     * handleNonce collects device data.
     */
    private var isVault = false

    companion object {
        /**
         * Fixed US symbols keep the decimal separator a dot whatever the device locale, so 12.5
         * formats as 12.50.
         */
        private val priceFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isVault = intent.getBooleanExtra("is_vault", false)
        launcher = PayPalLauncher()

        val req = buildRequest()
        if (req == null) {
            finishWithError(null)
            return
        }

        client = BraintreeClient(
            context = this,
            authorization = "YOUR_BRAINTREE_TOKENIZATION_KEY",
            returnUrl = Uri.Builder().scheme("https").authority(resources.getString(ResourceIds2.about_legal_url_host)).appendPath("paypal").build(),
            appLink = "com.ixlelix.ixlelix.braintree",
        )

        client.launch(this, req) { result ->
            when (result) {
                is LauncherResult.Failure -> finishWithError(result.error)
                is LauncherResult.Success -> handleLauncherResult(result)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without a token from handleLauncherResult there is nothing to parse, so an intent that
        // arrives earlier, or after a token failure, is ignored.
        val token = pendingToken ?: return
        val newIntent = intent
        when (val result = launcher.parseResponse(TokenResult.Success(token), newIntent)) {
            is AuthResult.Failure -> finishWithError(result.error)
            is AuthResult.Cancelled -> finishWithError(null)
            is AuthResult.Success -> processAuthResult(result)
        }
    }

    /**
     * Set only by a successful token resolution. It links the launch callback to the later
     * onNewIntent.
     */
    private var pendingToken: String? = null

    private fun handleLauncherResult(result: LauncherResult.Success) {
        when (val token = launcher.resolveToken(this, result)) {
            is TokenResult.Success -> pendingToken = token.token
            is TokenResult.Failure -> finishWithError(token.error)
        }
    }

    private fun processAuthResult(paymentAuthResult: AuthResult.Success) {
        client.launchAuth(paymentAuthResult) { result ->
            when (result) {
                is NonceResult.Failure -> finishWithError(result.error)
                is NonceResult.Cancelled -> finishWithError(null)
                is NonceResult.Success -> handleNonce(result.nonce)
            }
        }
    }

    private fun finishWithMethod(method: PayPalPaymentMethod) {
        val intent = Intent()
        intent.putExtra("payment_method", method)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A null error stands for a cancellation or a missing request, and finishes without logging.
     */
    private fun finishWithError(error: Throwable?) {
        if (error != null) logThrowable(error)
        setResult(-3)
        finish()
    }

    private fun hasPermission(permission: String): Boolean {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun buildRequest(): PayPalRequest? {
        // The caller must set this flag to true. Otherwise no request is built, and onCreate
        // finishes with the error result before any client is created.
        val hasToken = intent.getBooleanExtra("paypal_request", false)
        if (!hasToken) {
            return null
        }
        return if (isVault) {
            PayPalVaultRequest(
                hasPermission = hasLocationPermission(),
                localeCode = "en_US",
                description = getString(ResourceIds2.paypal_vault_description),
                displayName = getString(ResourceIds2.paypal_activity_title),
            )
        } else {
            val currencyCode = intent.getStringExtra("currency_type")
            // The price extra is read in hundredths, so 1250 becomes 12.5 and is sent as 12.50. A
            // missing extra gives 0.00, and a missing currency extra passes a null currencyCode.
            val price = intent.getIntExtra("price", 0) / 100.0
            PayPalCheckoutRequest(
                amount = priceFormat.format(price),
                hasPermission = hasLocationPermission(),
                currencyCode = currencyCode,
                displayName = getString(ResourceIds2.paypal_activity_title),
            )
        }
    }

    private fun handleNonce(nonce: PayPalNonce) {
        val method = PayPalPaymentMethod(
            nonce = nonce.nonce,
            userEmail = nonce.email,
            userPhone = nonce.phone,
        )

        // Checkout payments finish immediately, and only vault payments wait for device data.
        if (!isVault) {
            finishWithMethod(method)
            return
        }

        DeviceDataCollector(
            context = this,
            merchantId = "YOUR_BRAINTREE_TOKENIZATION_KEY",
        ).collectDeviceData(
            activity = this,
            request = DataCollectorRequest(hasLocationPermission()),
        ) { result ->
            val deviceData = when (result) {
                is DeviceDataResult.Failure -> null
                is DeviceDataResult.Success -> JSONObject(result.data).getString("correlation_id")
            }
            // A failed collection leaves deviceData null and still finishes. On success,
            // correlation_id is taken from the returned JSON, and getString throws if that key is
            // absent.
            method.deviceData = deviceData
            finishWithMethod(method)
        }
    }
}
