/*
 * Base for the app's screens: it ties injected login, analytics and crash services into the
 * activity lifecycle, swaps BaseFragments in the R.id.root container, and keeps the toolbar title
 * in step with whichever fragment is showing. The fragment methods commit at once and then set the
 * title from the new fragment, while a back-stack listener and refreshToolbarTitle work the title
 * out again later. Login state comes from account updates and from ensureLoggedIn. ensureLoggedIn
 * sets loginCheckPending, after which onResume and logged-out account updates send the user to
 * login and finish the screen. Logout goes through the login controller, taking the universal path
 * for web-login users.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import animation.SlideInterpolator
import app.config.Auth0Config
import base.InjectingActivity
import com.google.android.material.snackbar.Snackbar
import com.ixlelix.android.fragment.BaseFragment
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.util.ScreenUtils
import com.ixlelix.android.util.applySystemBarsStyle
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.LoginController
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import androidx.core.content.ContextCompat
import app.crash.CrashHandler
import app.booking.util.deepLinkIntent
import app.di2.DialogStyleProvider
import injection.AndroidInjector
import injection.AndroidInjectorProvider
import injection.DispatchingInjector
import javax.inject.Inject
import com.google.android.material.R as MaterialR
import resources.R
import timber.log.Timber

abstract class BaseActivity : InjectingActivity(), DialogStyleProvider, AndroidInjectorProvider, SessionManager.LoginListener {

    @Inject
    lateinit var loginController: LoginController

    @Inject
    lateinit var auth0Config: Auth0Config

    @Inject
    lateinit var androidInjector: DispatchingInjector

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var crashHandler: CrashHandler

    @Inject
    lateinit var baseUserRepository: UserRepository

    @Inject
    lateinit var userPreferences: AppPreferences

    /**
     * Set by ensureLoggedIn and never cleared in this class. While it is set, each resume checks
     * login again, and a logged-out account update that arrives while the screen is resumed
     * redirects to login.
     */
    private var loginCheckPending: Boolean = false

    /**
     * Built with the looper of the thread that constructs the activity, so account-update
     * callbacks are delivered on that thread.
     */
    private val handler = Handler()
    private lateinit var accountManager: AccountManager

    // Reacts to account changes by dispatching to the logged-in or logged-out hook.
    private val accountsUpdateListener = OnAccountsUpdateListener { accounts ->
        if (loginController.isLoggedIn) {
            onLoggedIn()
        } else {
            onLoggedOutWhenResumed()
        }
    }

    /**
     * Passed to applySystemBarsStyle in onCreate; null unless a subclass overrides it.
     */
    open val titleResId: Int? = null

    /** Screens that must not be interrupted by the review prompt (ReviewPromptCallbacks) say so. */
    open val isReviewBlocked: Boolean = false

    open fun replaceContentFragment(newFragment: BaseFragment, addToBackStack: Boolean = true, tag: String? = null) {
        // Tagged with the fragment's class name, so findFragmentByTag with that name finds it
        // again.
        val fragmentTransaction = supportFragmentManager.beginTransaction().replace(R.id.root, newFragment, newFragment.javaClass.name)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        fragmentTransaction.commit()
        // Runs the commit now, so the fragment is in place before its title is read and before
        // callers look it up.
        supportFragmentManager.executePendingTransactions()
        // The fragment's title resource; 0 yields an empty title.
        setToolbarTitle(newFragment.getToolbarTitleRes())
    }

    /** The first fragment of a screen: it replaces what R.id.root holds, off the back stack. */
    fun replaceFragment(newFragment: BaseFragment) = replaceContentFragment(newFragment, addToBackStack = false)

    /** Shows [fragment] in R.id.root in place of the current one; off the back stack unless asked. */
    fun showFragment(fragment: BaseFragment, addToBackStack: Boolean = false) =
        replaceContentFragment(fragment, addToBackStack)

    /** Slides [fragment] in over the current one in R.id.root; off the back stack unless asked. */
    fun pushFragment(fragment: BaseFragment, addToBackStack: Boolean = false) =
        replaceContentFragmentSlide(fragment, addToBackStack)

    /** The BaseFragment R.id.root holds, if any. */
    val currentFragment: BaseFragment?
        @JvmName("currentFragmentValue") get() = getCurrentFragment()

    fun replaceContentFragmentSlide(newFragment: BaseFragment, addToBackStack: Boolean = true) {
        val interpolator = SlideInterpolator()

        // Gravity is resolved against the layout direction. Left to right, END becomes RIGHT and
        // START becomes LEFT, so the new fragment slides in from the right and the old one slides
        // out to the left. Right to left, this is mirrored.
        val transitionIn = Slide(GravityCompat.getAbsoluteGravity(Gravity.END, resources.configuration.layoutDirection))
        transitionIn.interpolator = interpolator
        val transitionOut = Slide(GravityCompat.getAbsoluteGravity(Gravity.START, resources.configuration.layoutDirection))
        transitionOut.interpolator = interpolator

        supportFragmentManager.findFragmentById(R.id.root)?.exitTransition = transitionOut
        newFragment.enterTransition = transitionIn
        // Its exit also uses the END slide, which only takes effect if it is later replaced by a
        // method that sets no new exit transition. A later call here overwrites it with the START
        // slide.
        newFragment.exitTransition = transitionIn

        replaceContentFragment(newFragment, addToBackStack)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        crashHandler.logActivity(this)

        accountManager = AccountManager.get(this)

        // With updateImmediately set to true, the listener is also called once soon after
        // registration with the current accounts, so a login hook runs for the initial state as
        // well as for later changes.
        accountManager.addOnAccountsUpdatedListener(accountsUpdateListener, handler, true)

        // Each push or pop of the back stack applies the root fragment's title again.
        supportFragmentManager.addOnBackStackChangedListener {
            syncTitleFromFragment()
        }

        val user: UserEntity = baseUserRepository.getCurrentUser()
        // Guest users are not identified to analytics.
        if (!user.isGuest) {
            eventTracker.sendIdentify(
                userPreferences.analyticsUserId,
                userPreferences.isNotificationsEnabled,
                user.emailAddress,
                user.isEmailVerificationRequired,
                loginController.currentAuthNetwork()?.networkType
            )
        }

        val rootView = findViewById<View>(android.R.id.content)
        // Edge-to-edge and system-bar styling are applied only when the window has a content view.
        if (rootView != null) {
            enableEdgeToEdge()
            rootView.applySystemBarsStyle(titleResId)
        }
    }

    private fun syncTitleFromFragment() {
        // The title is left unchanged when R.id.root is empty.
        val fragment = supportFragmentManager.findFragmentById(R.id.root) as BaseFragment?
        if (fragment != null) {
            setToolbarTitle(fragment.getToolbarTitleRes())
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        crashHandler.logFragment(this)
        // Pairs with the registration in onCreate, so the account manager stops calling into a
        // destroyed activity.
        accountManager.removeOnAccountsUpdatedListener(accountsUpdateListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Any result code is set before the way up is chosen. With the up_is_back extra,
                // up acts as back and the event is consumed; otherwise the default handling
                // applies.
                upNavigationResultCode()?.let { setResult(it) }
                if (intent.hasExtra("up_is_back")) {
                    onBackPressedDispatcher.onBackPressed()
                    return true
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        crashHandler.logNamed(this)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        crashHandler.logUnknown(this)

        // Checks login again on return to the screen and redirects if the user logged out in the
        // meantime.
        if (loginCheckPending) {
            ensureLoggedIn()
        }

        // Registered on every resume, handing this activity to the controller as its logout
        // listener.
        loginController.setLogoutListener(this)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Applied again on every start, but only when the screen defines a default title.
        val initialTitleResId = getDefaultTitleResId()
        if (initialTitleResId != null) {
            setToolbarTitle(titleResId = initialTitleResId)
        }
    }

    @CallSuper
    protected open fun ensureLoggedIn(): Boolean {
        // The flag is set before the check, so it stays set whatever the result. When logged out,
        // this starts login, finishes the screen and returns false.
        loginCheckPending = true
        val isLoggedIn = loginController.isLoggedIn
        if (!isLoggedIn) {
            redirectToLoginAndFinish()
        }
        return isLoggedIn
    }

    fun isLoggedOut(): Boolean = !loginController.isLoggedIn

    fun redirectToLoginAndFinish() {
        launchLoginWithDestination()
        finish()
    }

    @CallSuper
    protected open fun onLoggedIn() {
    }

    @CallSuper
    protected open fun onLoggedOutWhenResumed() {
        // Only a resumed screen that has called ensureLoggedIn redirects; any other screen ignores
        // the logout.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && loginCheckPending) {
            redirectToLoginAndFinish()
        }
    }

    @StringRes
    open fun getDefaultTitleResId(): Int? = null

    /** The result set when the user navigates up; null leaves the result as it is. */
    open fun upNavigationResultCode(): Int? = null

    fun getCurrentFragment(): BaseFragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.root)
        // A fragment in R.id.root that is not a BaseFragment yields null.
        if (fragment != null && fragment is BaseFragment) {
            return fragment
        }
        return null
    }

    /** After recreation the fragment manager has put the fragments back; the title follows them. */
    fun restoreFragmentState() = refreshToolbarTitle()

    /**
     * Precedence: root fragment with a non-zero title resource, then a BaseFragment in
     * R.id.dialog_container, then the default title.
     */
    fun refreshToolbarTitle() {
        val rootFragment = supportFragmentManager.findFragmentById(R.id.root) as BaseFragment?
        if (rootFragment != null && rootFragment.getToolbarTitleRes() != 0) {
            setToolbarTitle(rootFragment.getToolbarTitleRes())
            return
        }
        // A dialog-container fragment's title is used even when it is 0, which gives an empty
        // title rather than the default.
        val dialogContainerFragment = supportFragmentManager.findFragmentById(R.id.dialog_container)
        if (dialogContainerFragment != null && dialogContainerFragment is BaseFragment) {
            setToolbarTitle(dialogContainerFragment.getToolbarTitleRes())
            return
        }
        setToolbarTitle(getDefaultTitleResId())
    }

    fun setToolbarTitle(@StringRes titleResId: Int?) {
        // Null and 0 both clear the title. Both branches set the action bar title through the
        // setTitle override below and copy it into the R.id.action_bar_headertitle text view when
        // the layout has one.
        if (titleResId != null && titleResId != 0) {
            setTitle(titleResId)
            findViewById<TextView?>(R.id.action_bar_headertitle)?.let { view ->
                view.setText(titleResId)
                view
            }
        } else {
            setTitle(R.string.empty_string)
            findViewById<TextView?>(R.id.action_bar_headertitle)?.let {
                it.setText(R.string.empty_string)
            }
        }
    }

    fun addFragment(newFragment: BaseFragment, addToBackStack: Boolean = false) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
            .add(R.id.root, newFragment, newFragment.javaClass.name)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
        supportFragmentManager.executePendingTransactions()
        setToolbarTitle(newFragment.getToolbarTitleRes())
    }

    override fun setTitle(title: CharSequence?) {
        // Only the support action bar takes the title, and nothing shows if no action bar is set.
        // Activity.setTitle(Int) resolves the text and ends up here too.
        supportActionBar?.title = title
    }

    fun setToolbarIcon(@DrawableRes drawableResId: Int, @ColorRes tintColorResId: Int?) {
        findViewById<ImageView?>(R.id.headerimage)?.run {
            setImageResource(drawableResId)
            // The existing tint is kept when no color is given.
            if (tintColorResId != null) {
                imageTintList = ContextCompat.getColorStateList(context, tintColorResId)
            }
        }
    }

    /** The content stays clear of the system bars, whose icons are drawn dark for a light screen. */
    fun configureWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    fun setHeaderImage(drawable: Drawable) {
        findViewById<ImageView?>(R.id.headerimage)?.run {
            setImageDrawable(drawable)
        }
    }

    fun setupStatusAndNavigation(
        contentRoot: Int = R.id.root,
        showActionBar: Boolean = true,
        useAnimation: Boolean = true
    ) {
        val toolbarId = R.id.toolbar
        setSupportActionBar(findViewById<Toolbar>(toolbarId))
        // The header image is shown only together with the action bar, and tapping it acts as
        // back.
        findViewById<ImageView?>(R.id.headerimage)?.run {
            visibility = if (showActionBar) View.VISIBLE else View.GONE
            setOnClickListener(::navigateBackOnClick)
        }
        if (useAnimation) {
            // Uses the slide-in-right and slide-out-left animations for the pending activity
            // transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /** The screen's toolbar becomes its action bar, with the up arrow unless [showUpButton] is false. */
    fun setupToolbar(@IdRes toolbarId: Int = R.id.toolbar, showUpButton: Boolean = true, hideLogo: Boolean = true) {
        setSupportActionBar(findViewById<Toolbar>(toolbarId))
        supportActionBar?.setDisplayHomeAsUpEnabled(showUpButton)
        supportActionBar?.setDisplayUseLogoEnabled(!hideLogo)
    }

    /** The toolbar set up as by [setupToolbar], titled [titleResId] or the screen's default title. */
    fun initToolbar(@StringRes titleResId: Int? = null) {
        setupToolbar()
        setToolbarTitle(titleResId ?: getDefaultTitleResId())
    }

    private fun navigateBackOnClick(view: View?) {
        onBackPressedDispatcher.onBackPressed()
    }

    /** An error message with an OK button, shown at once. */
    fun showErrorMessage(message: String) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun buildDeepLinkIntent(path: String): Intent {
        return deepLinkIntent(baseContext, path)
    }

    fun showSnackbar(
        message: CharSequence,
        folderConstraintLayout: View? = null,
        errorIcon: Drawable? = null,
        configureSnackbar: ((Snackbar) -> Unit)? = null
    ) {
        // Without an explicit anchor, the snackbar attaches to the window's content view.
        val anchor = folderConstraintLayout ?: findViewById<View>(android.R.id.content)!!

        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
        with(snackbar.view) {
            setBackgroundColor(ContextCompat.getColor(this@BaseActivity, R.color.black_200))
            findViewById<TextView>(MaterialR.id.snackbar_text)?.apply {
                setTextColor(ContextCompat.getColor(this@BaseActivity, R.color.white_200))
                maxLines = 5
                if (errorIcon != null) {
                    setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null)
                    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.snackbar_compound_drawable_spacing)
                }
            }
            // Lift the snackbar above a translucent navigation bar.
            if (ScreenUtils.isTranslucentNavigation(this@BaseActivity)) {
                // Example: with a 48 px navigation bar and a 16 px bottom margin, the margin
                // becomes 64 px.
                val accountsAnchor = layoutParams as ViewGroup.MarginLayoutParams
                accountsAnchor.bottomMargin += ScreenUtils.getNavigationBarHeight(this@BaseActivity)
                layoutParams = accountsAnchor
            }
        }

        // Set after the background color, this rounded drawable replaces it as the snackbar's
        // background.
        snackbar.view.background =
            ContextCompat.getDrawable(this, R.drawable.rounded_snackbar_background)
        // The caller's hook runs last, after all default styling and just before the snackbar is
        // shown.
        configureSnackbar?.invoke(snackbar)
        snackbar.show()
    }

    fun startActivityWithTransition(intent: Intent, enterAnim: Int, exitAnim: Int) {
        startActivity(intent)
        overridePendingTransition(enterAnim, exitAnim)
    }

    override fun performLogout() {
        // Web-login users first go through universal logout, whose callback clears the web-login
        // flag and then logs out locally. Other users log out locally at once.
        if (userPreferences.isWebLoginUser) {
            loginController
                .logoutUniversal(this, auth0Config) { performUniversalLogout() }
            return
        }
        logoutFromLoginController()
    }

    private fun performUniversalLogout() {
        userPreferences.isWebLoginUser = false
        Timber.d("AccountLog: loginController.universalLogout")
        logoutFromLoginController()
    }

    private fun logoutFromLoginController() {
        loginController.logOut()
    }

    override fun androidInjector(): AndroidInjector = androidInjector

    private fun launchLoginWithDestination() {
        val loginIntent = buildDeepLinkIntent("/login")
            .apply {
                // Inside apply, intent refers to this activity's own launching intent. It is
                // changed in place to carry the clear-top and clear-task flags, then sent to login
                // as the destinationIntent extra.
                val destinationIntent = intent.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                putExtra("destinationIntent", destinationIntent)
            }
        startActivity(loginIntent)
    }

    private var loadingDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Shows this screen's loading dialog (once) or dismisses it.
     */
    fun loadingController(): LoadingController = LoadingController { loading ->
        if (loading) {
            // An existing dialog is reused, so repeated true calls create only one. False
            // dismisses the dialog and clears the field, so the next true builds a new one.
            if (loadingDialog == null) loadingDialog = dialogs.DialogHelper.createLoadingDialog(this)
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }
}
