/*
 * Routes incoming Branch links and plain app links to screens. navigate starts a Branch session
 * for the activity's intent data, and the session callback passes the referring params as JSON to
 * handleBranchData. That method either hands the whole payload to the search screen, or it tracks
 * the payload, follows the non-Branch link, handles business enrollment, stores a promo code and
 * opens a receipt or business-profile screen from the canonical URL. Most screens start through
 * the listener that navigate stores and reset clears, so such calls do nothing while no listener
 * is set. cancel re-initialises the session when the intent forces a new one, and the result feeds
 * the same handler.
 */
package com.ixlelix.android.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.booking.util.deepLinkIntent
import app.deeplink.DeepLinkParser
import app.deeplink.DeepLinkRoute
import app.deeplink.UriRouter
import com.ixlelix.android.activity.BusinessProfileOnboardingIntroActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import org.json.JSONObject
import androidx.preference.PreferenceManager
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties
import timber.log.Timber

/**
 * Only the search screen is started straight from context; every other screen goes through the
 * listener.
 */
class DeepLinkManager(
    private val context: Context,
    private val branch: Branch,
    private val loginController: SessionManager,
    private val ixleLixAnalytics: EventTracker,
    private val userRepository: UserRepository,
    private val experimentManager: ExperimentFlags
) : NavigationHandler() {

    /**
     * Set by navigate and cleared by reset; every listener?. call is skipped while it is null.
     */
    private var listener: NavigationCallback? = null

    init {
        // Runs at construction, so the analytics userEmail is attached under the
        // "$segment_anonymous_id" metadata key before navigate starts any session.
        branch.setRequestMetadata("\$segment_anonymous_id", ixleLixAnalytics.userEmail)
    }

    /**
     * options is not used; a null referringParams reaches handleBranchData as null JSON, which
     * returns at once when error is also null.
     */
    private fun handleInitResult(referringParams: BranchUniversalObject?, options: LinkProperties?, error: BranchError?) {
        handleBranchData(referringParams?.convertToJson(), error)
    }

    /**
     * A http(s) link with at least two path segments whose last segment is a pass name opens the
     * receipt and stops. Any other link goes to UriRouter, and only an unrecognised RawParams
     * result is logged and ends with onComplete; any other route triggers nothing here.
     */
    private fun handleNonBranchLink(link: Uri) {
        val segments = link.pathSegments
        if (link.scheme in WEB_SCHEMES && segments.size >= 2) {
            val last = segments.last()
            if (last in PASS_PATHS) {
                launchReceiptFromUri(link)
                return
            }
        }
        val route = UriRouter.parse(link)
        if (route is DeepLinkRoute.RawParams) {
            Timber.w("DeepLinkManager does not recognize this link: %s", link.toString())
            listener?.onComplete()
        }
    }

    /**
     * For "/r/42/pass?key=abc&user_id=7", segment 1 gives reservationId 42 and userId 7. For
     * "/42/pass", segment 1 is "pass", toLong throws, reservationId stays -1 and nothing opens. A
     * bad user_id after a good id still opens the receipt, with userId -1.
     */
    private fun launchReceiptFromUri(link: Uri) {
        val token = link.getQueryParameter("key")
        var reservationId = -1L
        var userId = -1L
        try {
            reservationId = link.pathSegments[1].toLong()
            val customerId = link.getQueryParameter("user_id")
            if (customerId != null) {
                userId = customerId.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (reservationId > 0 && token != null) {
            launchReceiptActivity(reservationId, userId, token, null, link.toString())
        }
    }

    private fun openOnboardingIntro() {
        listener?.startActivity(createOnboardingIntent())
    }

    /**
     * The userId sentinel -1 is passed to ReceiptActivity as null.
     */
    private fun launchReceiptActivity(reservationId: Long, userId: Long, accessKey: String, fromScreen: String?, uri: String) {
        Timber.d("DeepLinkManagerInstalled launchReceiptActivity(reservationId: %d, userId: %d, fromScreen: %s)", reservationId, userId, fromScreen)
        val intent = ReceiptActivity.createIntent(
            context,
            reservationId,
            accessKey,
            parkingPassDeepLinkUrl = uri,
            fromScreen = fromScreen,
            userId = if (userId == -1L) null else userId
        )
        listener?.startActivity(intent)
    }

    /**
     * Used both to open onboarding directly and as the destinationIntent that LoginActivity
     * receives after login.
     */
    private fun createOnboardingIntent(): Intent {
        return Intent(context, BusinessProfileOnboardingIntroActivity::class.java).apply {
            putExtra("fromScreen", "Deep Link")
        }
    }

    /**
     * Callback target of the reInit started in cancel; it shares all routing with the initial
     * session.
     */
    private fun handleSessionData(referringParamsJSON: JSONObject?, error: BranchError?) {
        handleBranchData(referringParamsJSON, error)
    }

    private fun savePromoCode(promo: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("promo_code", promo).apply()
        listener?.onError(promo)
    }

    /**
     * The listener is assigned after init() is called; the Branch callback reads it only when it
     * runs.
     */
    override fun navigate(activity: Activity, listener: NavigationCallback) {
        Branch.sessionBuilder(activity)
            .withCallback { referringParams, options, error ->
                handleInitResult(referringParams, options, error)
            }
            .withData(activity.intent.data)
            .init()

        this.listener = listener
    }

    /**
     * Re-initialises only when the "branch_force_new_session" extra is present and true; otherwise
     * it does nothing.
     */
    override fun cancel(activity: Activity) {
        val intent = activity.intent
        if (intent != null && intent.hasExtra("branch_force_new_session")
            && intent.getBooleanExtra("branch_force_new_session", false)
        ) {
            Branch.sessionBuilder(activity).withCallback { referringParamsJSON, error ->
                handleSessionData(referringParamsJSON, error)
            }.reInit()
        }
    }

    override fun reset() {
        this.listener = null
    }

    fun handleBranchData(referringParamsJSON: JSONObject?, error: BranchError?) {
        if (error == null) {
            // With no error, a null or empty payload is ignored.
            if (referringParamsJSON == null || referringParamsJSON.length() == 0) {
                return
            }

            val canonicalUrl = referringParamsJSON.optString("\$canonical_url")
            val deepLink = Uri.parse(canonicalUrl)

            // Any parsed route other than RawParams sends the full JSON to the search screen and
            // skips every later step. FLAG_ACTIVITY_NEW_TASK lets the start work from a
            // non-Activity context.
            val route = DeepLinkParser.parse2(referringParamsJSON)
            if (route !is DeepLinkRoute.RawParams) {
                val intent = context.deepLinkIntent("/search")
                    .putExtra("branch_deeplink", referringParamsJSON.toString())
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                return
            }
            ixleLixAnalytics.trackRawProperties(referringParamsJSON)
            ixleLixAnalytics.trackVehicleSaved(deepLink.toString())

            var link: Uri? = Uri.parse(referringParamsJSON.optString("+non_branch_link"))
            // Only a non-empty link with at least one path segment is passed on.
            if (link != null && link.toString().isNotEmpty() && link.pathSegments != null && link.pathSegments.size >= 1) {
                handleNonBranchLink(link)
            }

            // No step in this block returns, so the promo code and canonical-URL steps below still
            // run afterwards. Logged-out users get LoginActivity with a Google or standard mode
            // chosen by last_login_method, prefilled fields and onboarding as the destination.
            // This happens when they have a profile, or when they have none and creation is
            // enabled.
            if (referringParamsJSON.optString("path") == "business-enrollment") {
                val company = referringParamsJSON.optString("company")
                val email = referringParamsJSON.optString("email")
                val name = referringParamsJSON.optString("name")
                val lastLoginMethod = referringParamsJSON.optString("last_login_method")

                val hasBusinessProfile = userRepository.hasBusinessProfile()
                val enableBusinessProfileCreation = experimentManager.isBusinessProfileCreationEnabled

                // A logged-in user with a profile goes to home; without a profile they get
                // onboarding when creation is enabled, otherwise home.
                if (hasBusinessProfile) {
                    if (!loginController.isLoggedIn()) {
                        val intent = Intent(context, LoginActivity::class.java).apply {
                            putExtra(
                                "loginMode",
                                if (lastLoginMethod == "google") LoginActivity.LoginMode.S4B_GOOGLE else LoginActivity.LoginMode.S4B_LOGIN
                            )
                            putExtra("name", name)
                            putExtra("company_name", company)
                            putExtra("email", email)
                            putExtra("destinationIntent", createOnboardingIntent())
                        }
                        listener?.startActivity(intent)
                    } else {
                        val intent = Intent(context.deepLinkIntent("/home"))
                        intent.putExtra("home", true)
                        listener?.startActivity(intent)
                    }
                } else {
                    if (enableBusinessProfileCreation) {
                        if (!loginController.isLoggedIn()) {
                            val intent = Intent(context, LoginActivity::class.java).apply {
                                putExtra(
                                    "loginMode",
                                    if (lastLoginMethod == "google") LoginActivity.LoginMode.S4B_GOOGLE else LoginActivity.LoginMode.S4B_LOGIN
                                )
                                putExtra("name", name)
                                putExtra("company_name", company)
                                putExtra("email", email)
                                putExtra("destinationIntent", createOnboardingIntent())
                            }
                            listener?.startActivity(intent)
                        } else {
                            openOnboardingIntro()
                        }
                    } else {
                        val intent = Intent(context.deepLinkIntent("/home"))
                        intent.putExtra("home", true)
                        listener?.startActivity(intent)
                    }
                }
            }

            val promoCode = referringParamsJSON.optString("promo_code")
            // Any non-empty promo_code is written to the default SharedPreferences under
            // "promo_code".
            if (!TextUtils.isEmpty(promoCode)) {
                savePromoCode(promoCode)
            }

            // The canonical URL gets the same pass-path test as non-Branch links, without the
            // http/https scheme check.
            link = deepLink
            val segments = link.pathSegments
            if (segments.size >= 2) {
                val last = segments.last()
                if (last in PASS_PATHS) {
                    launchReceiptFromUri(link)
                    return
                }
            }

            // The checks run in order: logged out opens home with account_settings, an existing
            // profile opens home, enabled creation opens onboarding, and anything else opens home.
            if (segments.size >= 1 && segments[0] == "get-business-profile") {
                val hasBusinessProfile = userRepository.hasBusinessProfile()
                val enableBusinessProfileCreation = experimentManager.isBusinessProfileCreationEnabled

                if (!loginController.isLoggedIn()) {
                    val intent = Intent(context.deepLinkIntent("/home"))
                    intent.putExtra("account_settings", true)
                    listener?.startActivity(intent)
                    return
                } else if (hasBusinessProfile) {
                    val intent = Intent(context.deepLinkIntent("/home"))
                    intent.putExtra("home", true)
                    listener?.startActivity(intent)
                    return
                } else if (enableBusinessProfileCreation) {
                    openOnboardingIntro()
                    return
                } else {
                    val intent = Intent(context.deepLinkIntent("/home"))
                    intent.putExtra("home", true)
                    listener?.startActivity(intent)
                    return
                }
            }
        } else if (error.errorCode != -113 && error.errorCode != -111) {
            Timber.w("Branch deep link failed with error: %s\nreferring params: %s", error.message, referringParamsJSON.toString())
        }
    }

    companion object {

        /**
         * Matched against the last path segment to detect receipt links.
         */
        private val PASS_PATHS = setOf("pass", "parking-pass")

        private val WEB_SCHEMES = setOf("https", "http")
    }
}
