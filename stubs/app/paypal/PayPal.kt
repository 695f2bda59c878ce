package paypal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Stand-in for the Braintree PayPal SDK (not served by the registry): the members PayPalActivity
 * calls. There is no PayPal service here, so starting a flow fails as unavailable and every later
 * step answers cancelled or unavailable; no nonce is ever produced.
 */
class BraintreeClient(
    private val context: Context,
    private val authorization: String,
    private val returnUrl: Uri,
    private val appLink: String,
) {
    fun launch(activity: Activity, request: PayPalRequest, callback: (LauncherResult) -> Unit) {
        callback(LauncherResult.Failure(unavailable()))
    }

    fun launchAuth(authResult: AuthResult.Success, callback: (NonceResult) -> Unit) {
        callback(NonceResult.Cancelled)
    }
}

class PayPalLauncher {
    fun resolveToken(activity: Activity, result: LauncherResult.Success): TokenResult = TokenResult.Failure(unavailable())

    fun parseResponse(token: TokenResult.Success, intent: Intent): AuthResult = AuthResult.Cancelled
}

private fun unavailable() = IllegalStateException("PayPal is not available")

sealed class PayPalRequest(val hasPermission: Boolean, val displayName: String)

class PayPalVaultRequest(
    hasPermission: Boolean,
    val localeCode: String,
    val description: String,
    displayName: String,
) : PayPalRequest(hasPermission, displayName)

class PayPalCheckoutRequest(
    val amount: String,
    hasPermission: Boolean,
    val currencyCode: String?,
    displayName: String,
) : PayPalRequest(hasPermission, displayName)

sealed class LauncherResult {
    class Success internal constructor() : LauncherResult()
    class Failure(val error: Throwable) : LauncherResult()
}

sealed class TokenResult {
    class Success(val token: String) : TokenResult()
    class Failure(val error: Throwable) : TokenResult()
}

sealed class AuthResult {
    class Success internal constructor() : AuthResult()
    class Failure(val error: Throwable) : AuthResult()
    object Cancelled : AuthResult()
}

sealed class NonceResult {
    class Success(val nonce: PayPalNonce) : NonceResult()
    class Failure(val error: Throwable) : NonceResult()
    object Cancelled : NonceResult()
}

/** A PayPal account nonce with the payer's details. */
class PayPalNonce(val nonce: String, val email: String?, val phone: String?)
