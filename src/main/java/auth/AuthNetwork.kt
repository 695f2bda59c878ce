package auth

import android.accounts.Account
import android.accounts.AccountManager
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse

/**
 * The signed-in account's tokens and the network (sign-in method) that issued them, kept in the
 * Android account's user data. [networkType]: 0 e-mail and password, 1 Google, 3 Auth0 e-mail,
 * 4 Auth0 Google.
 */
data class AuthNetwork(
    val accessToken: String,
    val refreshToken: String?,
    val expiresAt: Long,
    val networkType: Int
) {

    fun saveTo(accountManager: AccountManager, account: Account) {
        accountManager.setUserData(account, KEY_ACCESS_TOKEN, accessToken)
        accountManager.setUserData(account, KEY_REFRESH_TOKEN, refreshToken)
        accountManager.setUserData(account, KEY_EXPIRES_AT, expiresAt.toString())
        accountManager.setUserData(account, KEY_NETWORK_TYPE, networkType.toString())
    }

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_EXPIRES_AT = "expires_at"
        private const val KEY_NETWORK_TYPE = "network_type"

        /** An expiry that is not a number is stored as 0, so it is never cached as valid. */
        @JvmStatic
        @JvmOverloads
        fun fromOAuthResponse(response: IxleLixOAuthResponse, networkType: Int = 0): AuthNetwork =
            AuthNetwork(response.accessToken, response.refreshToken, response.expiresAt.toLongOrNull() ?: 0L, networkType)

        /** Null when the account holds no access token. */
        @JvmStatic
        fun load(accountManager: AccountManager, account: Account): AuthNetwork? {
            val accessToken = accountManager.getUserData(account, KEY_ACCESS_TOKEN) ?: return null
            return AuthNetwork(
                accessToken,
                accountManager.getUserData(account, KEY_REFRESH_TOKEN),
                accountManager.getUserData(account, KEY_EXPIRES_AT)?.toLongOrNull() ?: 0L,
                accountManager.getUserData(account, KEY_NETWORK_TYPE)?.toIntOrNull() ?: 0
            )
        }
    }
}
