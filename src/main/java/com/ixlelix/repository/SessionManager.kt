package com.ixlelix.repository

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import app.account.AccountStrings
import app.analytics.EventTracker
import app.auth.LoginAuthenticator
import auth.AuthNetwork
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.AppPreferences

/**
 * The signed-in session. It is kept the way the system keeps accounts: one Android account of
 * this app's type, named after the user's e-mail, whose user data holds the tokens and the
 * sign-in network ([AuthNetwork]); the user itself is stored by [UserRepository]. The network
 * layer sees it as its [LoginAuthenticator]; refreshing the tokens is left to [LoginController].
 */
abstract class SessionManager(
    protected val context: Context,
    protected val userRepository: UserRepository,
    protected val userPreferences: AppPreferences,
    protected val ixleLixAnalytics: EventTracker,
) : LoginAuthenticator {

    /** Told when the session ends outside a screen's own logout, e.g. the account was removed. */
    interface LoginListener {
        fun performLogout()
    }

    private var logoutListener: LoginListener? = null

    /** True between the start of a sign-in and resetLoginState. */
    var isSigningIn: Boolean = false
        protected set

    protected val accountManager: AccountManager
        get() = AccountManager.get(context)

    fun getAccountType(): String = context.getString(AccountStrings.account_type)

    /** The app's account, or null when nobody is signed in. */
    fun currentAccount(): Account? = accountManager.getAccountsByType(getAccountType()).firstOrNull()

    /** Signed in when the app's account exists and holds an access token. */
    override fun isLoggedIn(): Boolean = currentAuthNetwork() != null

    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = isLoggedIn()

    fun isSignedIn(): Boolean = isLoggedIn()

    /** The stored tokens and sign-in network of the app's account. */
    fun currentAuthNetwork(): AuthNetwork? = currentAccount()?.let { AuthNetwork.load(accountManager, it) }

    override fun getAuthNetwork(): AuthNetwork? = currentAuthNetwork()

    /** The network type of the last sign-in, -1 before any. */
    fun previousLoginType(): Int = userPreferences.loginMethod

    fun previousUserEmail(): String? = userPreferences.previousUserEmail

    fun setLogoutListener(listener: LoginListener?) {
        logoutListener = listener
    }

    /**
     * Starts the session: the app's account (one at a time) gets the tokens, the user is stored
     * as signed in, and the sign-in method and e-mail are remembered for the next sign-in.
     */
    open fun authorize(networkState: AuthNetwork, user: UserEntity, justCreated: Boolean = false) {
        val account = Account(user.emailAddress, getAccountType())
        accountManager.getAccountsByType(getAccountType())
            .filter { it != account }
            .forEach { accountManager.removeAccountExplicitly(it) }
        accountManager.addAccountExplicitly(account, null, null)
        networkState.saveTo(accountManager, account)
        userRepository.onUserSignedIn(user)
        userRepository.updateLastSync()
        userPreferences.loginMethod = networkState.networkType
        userPreferences.previousUserEmail = user.emailAddress
        ixleLixAnalytics.setLoggedIn(true)
    }

    /** New tokens for the signed-in account, e.g. after a password change. */
    fun applyOauthToAccount(networkState: AuthNetwork) {
        currentAccount()?.let { networkState.saveTo(accountManager, it) }
    }

    fun resetLoginState() {
        isSigningIn = false
    }

    /**
     * Ends the session: the account and every stored user record go. The session holds no promo
     * code, so [retainPromoCode] changes nothing here.
     */
    open fun logOut(retainPromoCode: Boolean = false) {
        currentAccount()?.let { accountManager.removeAccountExplicitly(it) }
        userRepository.clearAllData()
        isSigningIn = false
        ixleLixAnalytics.setLoggedIn(false)
    }

    override fun logout() = logOut()
}
