/*
 * Shows one reservation's receipt by hosting ReservationDetailFragment. It reads its setup from
 * intent extras that createIntent writes under matching "EXTRA_" keys. On first creation onCreate
 * checks for a reservation id and can forward a guest to login. It adds the detail fragment and,
 * after checkout, may open the push-notification prompt on top. On recreation it only rebuilds the
 * toolbar. The screen the user came from decides the header icon and whether back and the home
 * button clear the task and return to HomeActivity.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.pushnotification.PushNotificationActivityArgs
import com.google.android.material.appbar.AppBarLayout
import com.ixlelix.android.fragment.ReservationDetailFragment
import com.ixlelix.android.util.registerBackCallback
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import androidx.core.content.ContextCompat
import javax.inject.Inject
import app.deeplink.DeepLinkRoute.ParkingPass.ChangeReservationType
import app.res2.AppDrawables
import app.res2.BuildChecks
import app.res2.ColorResources
import app.res2.LayoutRes
import app.res2.ResourceIds
import res.TransitionAnims
import timber.log.Timber

class ReceiptActivity : BaseActivity() {

    @Inject lateinit var reservationRepository: ReservationRepository
    @Inject lateinit var accountRepository: UserRepository

    /**
     * Stays 0 until onCreate reads the extra. -1 there means the caller gave no id.
     */
    private var reservationId: Long = 0
    /**
     * Resolved lazily because colors can only be read once the activity has a context.
     */
    override val titleResId by lazy { getColor(ColorResources.receiptStatusBar) }

    companion object {
        /**
         * Each argument is stored under the "EXTRA_" key that onCreate reads back. Defaults of
         * null or false match the fallbacks used when reading.
         */
        fun createIntent(
            context: Context,
            reservationId: Long,
            accessKey: String? = null,
            changeReservation: ChangeReservationType? = null,
            checkReservationStatus: Boolean? = null,
            parkingPassDeepLinkUrl: String? = null,
            fromCheckout: Boolean? = null,
            fromHome: Boolean? = null,
            fromScreen: String? = null,
            guestEmail: String? = null,
            flags: Int? = null,
            isGuestAndHasAccount: Boolean? = null,
            lastAction: String? = null,
            userId: Long? = null,
            showVideoDirection: Boolean = false,
            pushNotificationArgs: PushNotificationActivityArgs? = null
        ): Intent {
            val intent = Intent(context, ReceiptActivity::class.java)
                .putExtra("EXTRA_RESERVATION_ID", reservationId)
                .putExtra("EXTRA_ACCESS_KEY", accessKey)
                .putExtra("EXTRA_CHANGE_RESERVATION", changeReservation)
                .putExtra("EXTRA_CHECK_RESERVATION_STATUS", checkReservationStatus)
                .putExtra("EXTRA_FROM_CHECKOUT", fromCheckout)
                .putExtra("EXTRA_FROM_HOME", fromHome)
                .putExtra("EXTRA_FROM_SCREEN", fromScreen)
                .putExtra("EXTRA_GUEST_EMAIL", guestEmail)
                .putExtra("EXTRA_IS_GUEST_AND_HAS_ACCOUNT", isGuestAndHasAccount)
                .putExtra("EXTRA_LAST_ACTION", lastAction)
                .putExtra("EXTRA_PARKINGPASS_DEEPLINK_URL", parkingPassDeepLinkUrl)
                .putExtra("EXTRA_USER_ID", userId)
                .putExtra("EXTRA_SHOW_VIDEO_DIRECTION", showVideoDirection)
                .putExtra("EXTRA_PUSH_NOTIFICATION_ARGS", pushNotificationArgs)
            // setFlags replaces all flags on the intent rather than adding to them. A null value
            // leaves the intent unchanged.
            flags?.let { intent.setFlags(it) }
            return intent
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityReceipt)
        val fromScreen = intent.getStringExtra("EXTRA_FROM_SCREEN")
        // Only for these origins is back overridden to go to HomeActivity through handleBackPress.
        // For example, a receipt opened from checkout never returns to the checkout screen.
        val registerBackCallbackFor = listOf(
            "checkout",
            "Reservation Missing License Plate Notices",
            "Reservation Avoid Oversize Notices",
        )
        if (registerBackCallbackFor.contains(fromScreen)) {
            registerBackCallback(::handleBackPress)
        }
        // A missing id becomes -1. The activity then finishes before any transition or view setup
        // runs.
        reservationId = intent.getLongExtra("EXTRA_RESERVATION_ID", -1L)

        if (reservationId == -1L) {
            finish()
            return
        }

        overridePendingTransition(TransitionAnims.enter, TransitionAnims.exit)

        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself. The else branch only restores the toolbar, so adding the fragment again would
        // duplicate it.
        if (savedInstanceState == null) {
            val fromScreen = intent.getStringExtra("EXTRA_FROM_SCREEN")
            val accessKey = intent.getStringExtra("EXTRA_ACCESS_KEY")
            val userIdFromDeepLink = intent.getLongExtra("EXTRA_USER_ID", -1L)
            val parkingPassDeepLinkUrl = intent.getStringExtra("EXTRA_PARKINGPASS_DEEPLINK_URL")
            // API 33+ uses the type-checked lookup. Older versions use the deprecated untyped one,
            // and as? turns a value of the wrong type into null. The @Suppress on onCreate covers
            // these deprecated calls.
            val changeReservation =
                if (BuildChecks.isAtLeastTiramisu())
                    intent.getSerializableExtra(
                        "EXTRA_CHANGE_RESERVATION",
                        ChangeReservationType::class.java
                    )
                else intent.getSerializableExtra("EXTRA_CHANGE_RESERVATION")
                        as? ChangeReservationType

            val showVideoDirections = intent.getBooleanExtra("EXTRA_SHOW_VIDEO_DIRECTION", false)
            val checkReservationStatus = intent.getBooleanExtra("EXTRA_CHECK_RESERVATION_STATUS", false)

            // A guest who already has an account is offered to log in to claim the reservation
            handleGuestLogin()

            // The access key is logged only as a placeholder, or as null when absent.
            Timber.d(
                "ReceiptActivity onCreate() reservationId: %d, fromScreen: %s, accessKey: %s, userIdFromDeepLink: %s",
                reservationId,
                fromScreen,
                if (accessKey != null) "<redacted>" else null,
                userIdFromDeepLink
            )

            findViewById<AppBarLayout>(ResourceIds.appBar).visibility = View.GONE
            replaceFragment(
                ReservationDetailFragment.newInstance(
                    reservationId = reservationId,
                    userIdFromDeepLink = userIdFromDeepLink,
                    accessKey = accessKey,
                    fromScreen = fromScreen,
                    deepLinkUrl = parkingPassDeepLinkUrl,
                    changeReservationFrom = changeReservation,
                    showVideoDirections = showVideoDirections,
                    checkReservationStatus = checkReservationStatus
                )
            )

            val fromCheckout = intent.getBooleanExtra("EXTRA_FROM_CHECKOUT", false)
            // Same version split as the serializable extra above.
            val pushNotificationArgs = if (BuildChecks.isAtLeastTiramisu()) {
                intent.getParcelableExtra(
                    "EXTRA_PUSH_NOTIFICATION_ARGS",
                    PushNotificationActivityArgs::class.java
                )
            } else {
                intent.getParcelableExtra<PushNotificationActivityArgs>("EXTRA_PUSH_NOTIFICATION_ARGS")
            }
            // The prompt starts only when both conditions hold. Its extras come from the args, not
            // from this intent. The access key and guest email are added only when they are not
            // null.
            if (fromCheckout && pushNotificationArgs != null) {
                val intent = buildDeepLinkIntent("/push_notification")
                    .putExtra("is_guest_and_has_account", pushNotificationArgs.isGuestAndHasAccount)
                    .putExtra("is_from_checkout", pushNotificationArgs.fromCheckout)
                    .putExtra("EXTRA_RESERVATION_ID", pushNotificationArgs.reservationId)
                    .apply {
                        pushNotificationArgs.accessKey?.let {
                            putExtra(
                                "EXTRA_ACCESS_KEY",
                                it
                            )
                        }
                    }
                    .apply {
                        pushNotificationArgs.guestEmail?.let {
                            putExtra(
                                "showGuestEmail",
                                it
                            )
                        }
                    }
                startActivity(intent)
            }
        } else {
            setupToolbar()
            refreshToolbarTitle()
        }

        // via checkout
        if (intent.getStringExtra("EXTRA_FROM_SCREEN") == "checkout") {
            // The back icon is tinted white and set as the header image, but only if the drawable
            // resolves.
            val back = ContextCompat.getDrawable(this, AppDrawables.backIcon)
            if (back != null) {
                back.setTint(getColor(android.R.color.white))
                setHeaderImage(back)
            }

            // Clears the whole task so HomeActivity becomes the only screen, labelled with the
            // receipt screen name.
            findViewById<ImageView>(ResourceIds.homeButton).setOnClickListener {
                val intent = Intent(this, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra(
                    "fromScreen",
                    EventTracker.ScreenName.RECEIPT.label
                )
                startActivity(intent)
                finish()
            }
            // Returning here skips the home-origin styling below.
            return
            // from home
        } else if (intent.getStringExtra("EXTRA_FROM_SCREEN") == "home") {
            // A receipt opened from home gets the home status-bar look instead.
            setToolbarIcon(
                drawableResId = AppDrawables.homeStatusBarBackground, tintColorResId = ColorResources.homeStatusBarText
            )
        }
    }

    /**
     * Only a logged-out user whose intent flags an existing account is sent to login. The guest
     * email may be null, and then it is passed on as null.
     */
    private fun handleGuestLogin() {
        if (loginController.isLoggedIn.not() && intent.getBooleanExtra("EXTRA_IS_GUEST_AND_HAS_ACCOUNT", false)) {
            val guestIntent = Intent(this, GuestCheckoutLoginActivity::class.java).apply {
                putExtra(
                    "is_guest_and_has_account",
                    true
                )
                putExtra(
                    "showGuestEmail",
                    intent.getStringExtra("EXTRA_GUEST_EMAIL")
                )
            }
            startActivity(guestIntent)
        }
    }

    /**
     * Same task-clearing jump to HomeActivity as the checkout home button. finish() ensures the
     * receipt is not left behind.
     */
    private fun handleBackPress() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("fromScreen", EventTracker.ScreenName.RECEIPT.label)
        startActivity(intent)
        finish()
    }
}
