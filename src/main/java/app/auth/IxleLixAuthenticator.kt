/*
 * Acts as the Android account authenticator: getAuthToken hands back a stored AuthNetwork token
 * while its expiry lies ahead, and otherwise falls into updateCredentials, which reads the stored
 * network type and refreshes through either the user repository or the Auth0 client. Both refresh
 * paths write into a shared AuthResult holder. A stored error is rethrown, a response is saved
 * back to the account and returned as the auth token, and anything else removes the account and
 * returns a login intent. addAccount and that failure path both build the intent with
 * buildLoginIntent, carrying the AccountManager response so the login screen can reply to it.
 */
package app.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import auth.AuthNetwork
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import app.booking.util.isAutomotive
import app.booking.util.logThrowable
import app.config.AppConfig
import app.config.Auth0Config
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import com.ixlelix.repository.UserRepository
import timber.log.Timber

class IxleLixAuthenticator(
    private val mContext: Context,
    private val mEnvironment: AppConfig,
    private val mAuth0ApiClient: AuthenticationAPIClient,
    private val mUserRepository: UserRepository,
    private val auth0Config: Auth0Config,
) : AbstractAccountAuthenticator(mContext) {

    /**
     * Picks the login screen: on an automotive device the car app activity is started by explicit
     * component, and elsewhere a VIEW deep link is limited to this app's own package so it
     * resolves only inside the app.
     */
    private fun buildLoginIntent(): Intent {
        val packageManager = mContext.packageManager
        return if (packageManager.isAutomotive) {
            Intent().setComponent(ComponentName(mContext, CAR_APP_ACTIVITY))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("examplepark://parking.example/login"))
                .setPackage(mContext.applicationContext.packageName)
        }
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle {
        // No account is created here; AccountManager launches the returned intent, and the
        // attached response lets the login flow report its outcome back.
        val intent = buildLoginIntent()
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        return bundleOf(AccountManager.KEY_INTENT to intent)
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    /**
     * Runs with AccountManager as receiver, so saveTo and removeAccountExplicitly act on it. With
     * no stored network, or with network type 1, AuthResult stays empty and the account is
     * removed. A type 0 network with a refreshed response returns the account name, the account
     * type and the new access token.
     */
    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?, options: Bundle?): Bundle {
        AccountManager.get(mContext).run {
            val network = AuthNetwork.load(this, account)
            val authResult = AuthResult()
            network?.let {
                // 0 refreshes through the user repository, 3 and 4 through the Auth0 client, 1 does nothing
                when (it.networkType) {
                    // refreshToken is force-unwrapped, so a stored type 0, 3 or 4 network without
                    // one throws NullPointerException before any request is made.
                    0 -> refreshWithRefreshToken(authResult, it.refreshToken!!)
                    1 -> {}
                    3, 4 ->
                        fetchAuth0Token(authResult, it.refreshToken!!, it.networkType)
                    else -> throw IllegalStateException("Unknown network of type ${it.networkType}")
                }
            }
            // An error from either refresh path leaves the authenticator as a
            // NetworkErrorException before the account is changed.
            authResult.error?.let { throw it }
            val authResponse = authResult.response
            if (authResponse != null) {
                Timber.tag("TEST").d("Token refresh for type: ${network?.networkType} SUCCESS!")
                authResponse.saveTo(this, account)
                return bundleOf(
                    AccountManager.KEY_ACCOUNT_NAME to account.name,
                    AccountManager.KEY_ACCOUNT_TYPE to account.type,
                    AccountManager.KEY_AUTHTOKEN to authResponse.accessToken
                )
            } else {
                Timber.tag("TEST").d("Token refresh for type: ${network?.networkType} FAILED!")
                // A failed refresh drops the account entirely, so the caller has to sign in again
                // through the returned intent.
                removeAccountExplicitly(account)
                return buildLoginIntent().putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                    .let {
                        bundleOf(AccountManager.KEY_INTENT to it)
                    }
            }
        }
    }

    /**
     * Renews with the stored refresh token, asks for the configured login scope and blocks on
     * execute. The result becomes an AuthNetwork that keeps the given network type, with a missing
     * refresh token stored as an empty string. Only AuthenticationException is caught and turned
     * into a NetworkErrorException; other exceptions leave the method.
     */
    private fun fetchAuth0Token(authResult: AuthResult, code: String, type: Int) {
        try {
            val ixleLixAuthToken = mAuth0ApiClient
                .renewAuth(code).addParameter("scope", auth0Config.loginScope)
                .execute()
            authResult.response = AuthNetwork.fromOAuthResponse(IxleLixOAuthResponse(ixleLixAuthToken.accessToken, ixleLixAuthToken.refreshToken ?: "", ixleLixAuthToken.expiresAt.toString()), type)
        } catch (e: AuthenticationException) {
            logThrowable(e)
            authResult.error = NetworkErrorException(e)
        }
    }

    /**
     * Exchanges the refresh token using the app's OAuth client id and secret and the refresh_token
     * grant. A response that is not successful is filtered out, so no response is delivered and
     * AuthResult keeps a null response, which updateCredentials treats as failure.
     */
    private fun refreshWithRefreshToken(authResult: AuthResult, refreshToken: String) {
        mUserRepository
            .refreshAccessToken(
                mEnvironment.oauthClientId,
                mEnvironment.oauthClientSecret,
                GRANT_TYPE_REFRESH,
                refreshToken
            )
            .filter { it.isSuccessful }
            .map { it.body() }
            .subscribe(
                { authResult.deliverResponse(it) },
                { authResult.deliverError(it) }
            )
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?, options: Bundle?): Bundle? {
        val accountManager = AccountManager.get(mContext)
        val maybeExistingUser = AuthNetwork.load(accountManager, account)
        // A stored network is returned as is while its expiry lies ahead, with the expiry passed as
        // KEY_CUSTOM_TOKEN_EXPIRY so AccountManager can decide when to ask again; an expired one,
        // or an account without one, reaches a refresh.
        if (maybeExistingUser != null && maybeExistingUser.expiresAt > System.currentTimeMillis()) {
            return bundleOf(
                AccountManager.KEY_ACCOUNT_NAME to account.name,
                AccountManager.KEY_ACCOUNT_TYPE to account.type,
                AccountManager.KEY_AUTHTOKEN to maybeExistingUser.accessToken,
                AbstractAccountAuthenticator.KEY_CUSTOM_TOKEN_EXPIRY to maybeExistingUser.expiresAt
            )
        }
        // An expired or missing network goes through the same refresh, which may remove the
        // account and return a login intent instead of a token.
        return updateCredentials(response, account, authTokenType, options)
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle? = null

    /**
     * A null body leaves response null; unlike fetchAuth0Token, this path calls fromOAuthResponse
     * without a network type.
     */
    private fun AuthResult.deliverResponse(response: IxleLixOAuthResponse?) {
        this.response = response?.let {
            AuthNetwork.fromOAuthResponse(it)
        }
    }

    /**
     * A null throwable is not logged but is still wrapped, so error is set on every call.
     */
    private fun AuthResult.deliverError(e: Throwable?) {
        e?.let { logThrowable(it) }
        error = NetworkErrorException(e)
    }

    companion object  {
        private const val CAR_APP_ACTIVITY = "androidx.car.app.activity.CarAppActivity"
        private const val GRANT_TYPE_REFRESH = "refresh_token"
    }

    /**
     * Mutable holder filled in by the refresh helpers; updateCredentials checks error first and
     * then response, and treats both being null as failure.
     */
    private class AuthResult {
        var error: NetworkErrorException? = null
        var response: AuthNetwork? = null
    }
}
