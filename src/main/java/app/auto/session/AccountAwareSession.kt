/*
 * Android for Cars session that picks the first screen and, on automotive devices, ties the login
 * to the app's system accounts. onCreateScreen returns a compatibility screen below car API level
 * 2. Otherwise it registers an account listener, injects its dependencies through ComponentHolder
 * and starts a background configuration sync. It then returns a login screen after an
 * authenticator launch or for signed-out automotive users, and the home screen in every other
 * case. onNewIntent repeats the authenticator reset for a running session, and onDestroy
 * unregisters the listener.
 */
package app.auto.session

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.Intent
import android.os.Handler
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import androidx.car.app.Session
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.account.AccountStrings
import app.booking.util.isAutomotive
import kotlinx.coroutines.Dispatchers
import app.inject.ComponentHolder
import com.ixlelix.android.auto.screen.CompatibilityScreen
import com.ixlelix.android.auto.screen.HomeScreen
import com.ixlelix.android.auto.screen.LoginScreen
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.ConfigurationRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import io.objectbox.BoxStore
import javax.inject.Inject
import kotlinx.coroutines.launch

class AccountAwareSession : Session(), DefaultLifecycleObserver {
    /**
     * True once the last account query found at least one app account; it starts false, so an
     * empty first report never logs out.
     */
    private var hadAccounts = false
    @Inject lateinit var loginController: SessionManager
    @Inject lateinit var configurationRepository: ConfigurationRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var dataRepository: ReservationRepository
    @Inject lateinit var boxStore: BoxStore
    @Inject lateinit var preferences: AppPreferences

    private val automotiveSupported: Boolean
      by lazy { checkAutomotiveFeature() }
    private val screenManager: ScreenManager
      by lazy { findScreenManager() }
    private val accountManager: AccountManager
      by lazy { AccountManager.get(carContext) }
    private val accountsListener =
        OnAccountsUpdateListener { accounts -> onAccountsChanged(accounts) }

    private fun checkAutomotiveFeature(): Boolean {
        return carContext.packageManager.isAutomotive
    }

    private fun findScreenManager(): ScreenManager {
        return carContext.getCarService(ScreenManager::class.java)
    }

    /**
     * The passed array is ignored and the app's accounts are queried again by type. Only a change
     * from having accounts to none logs out and closes the car app: one account then zero does,
     * but zero then zero only keeps hadAccounts false.
     */
    private fun onAccountsChanged(accounts: Array<out Account>) {
        val appAccounts = accountManager.getAccountsByType(carContext.getString(AccountStrings.account_type))
        if (appAccounts.isEmpty() && hadAccounts) {
            loginController.logOut()
            carContext.finishCarApp()
            return
        }
        hadAccounts = appAccounts.isNotEmpty()
    }

    override fun onCreateScreen(intent: Intent): Screen {
        // older car app API levels get a compatibility screen
        if (carContext.carAppApiLevel < 2) {
            return CompatibilityScreen(carContext)
        }

        // if the device is running android auto track account events
        if (automotiveSupported) {
            // The true flag asks for an immediate callback with the current accounts, which seeds
            // hadAccounts; the callback runs on a Handler bound to the calling thread's looper.
            accountManager.addOnAccountsUpdatedListener(accountsListener,
              Handler(), true)
            lifecycle.addObserver(this)
        }
        val context = carContext.applicationContext
        ComponentHolder.init(context)
        // Injection must come before the sync below and the login checks, since they read the
        // injected fields.
        ComponentHolder.component.injectBackgroundService(this)
        // load the configuration in the background
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher in the session's lifecycle scope, so screen creation does
            // not wait for it and the work is cancelled when the session is destroyed.
            configurationRepository.syncCloudinaryQuality()
        }

        // if we were started by the account authenticator
        if (automotiveSupported && intent.hasExtra(
            "accountAuthenticatorResponse")) {
            // reset any previous authorizations
            hadAccounts = false
            // With hadAccounts cleared, an empty account list no longer triggers the listener's
            // log-out until an account appears again.
            loginController.logOut()
            screenManager.popToRoot()
            return LoginScreen(carContext, true)
        }

        // if the user hasn't signed in on android auto bring them to the login screen
        if (automotiveSupported && !loginController.isLoggedIn()) {
            return LoginScreen(carContext)
        }

        // return the main content screen
        return HomeScreen(carContext)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // if we were started by the account authenticator
        if (automotiveSupported && intent.hasExtra(
            "accountAuthenticatorResponse")) {
            // Same reset as the authenticator branch of onCreateScreen, but the login screen is
            // pushed over the root of the running stack instead of being returned as the first
            // screen.
            hadAccounts = false
            loginController.logOut()
            screenManager.popToRoot()
            screenManager.push(LoginScreen(carContext, true))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The observer is only added on automotive devices, so this removal mirrors the
        // registration in onCreateScreen.
        accountManager.removeOnAccountsUpdatedListener(accountsListener)
        lifecycle.removeObserver(this)
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }
}
