/*
 * Opens a reservation receipt. onCreate requires a reservation id extra. On first creation it
 * reads the other extras written by createIntent, may start guest login, adds a ReceiptFragment
 * and may start a modal screen on top. The EXTRA_FROM_SCREEN value then picks the close or back
 * icon. When that value is checkout or one of two notice screens, the close button and back both
 * start HomeActivity in a fresh task, so earlier screens cannot be reached again. createIntent and
 * onCreate must agree on every key string.
 */
package com.ixlelix.android.ixlelix.reservation

import analytics.Analytics.ScreenSource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.BuildVersion
import app.R
import base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.ixlelix.android.ixlelix.GuestCheckoutLoginActivity
import com.ixlelix.android.ixlelix.HomeActivity
import model.ReservationModels.ChangeReservation.ChangeReservationExtra
import repository.CancellationRepository
import repository.UserRepository
import timber.log.Timber

class ReceiptActivity : BaseActivity() {
    lateinit var viewModel: CancellationRepository
    lateinit var reservationRepository: UserRepository

    /**
     * Holds -1 when no id extra was given, and that case finishes the activity before anything
     * else runs.
     */
    private var reservationId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt)

        reservationId = intent.getLongExtra("EXTRA_RESERVATION_ID", -1L)
        if (reservationId == -1L) {
            finish()
            return
        }
        // Applied only after the id check passes, so a rejected launch gets no slide-up animation.
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing)

        // restore state
        if (savedInstanceState == null) {
            // Extras are read only on first creation. After rotation the fragment manager restores
            // the fragment with its own arguments.
            val extraFromScreen = intent.getStringExtra("EXTRA_FROM_SCREEN")
            val extraAccessKey = intent.getStringExtra("EXTRA_ACCESS_KEY")
            val extraUserId = intent.getLongExtra("EXTRA_USER_ID", -1L)
            val extraParkingPassDeepLink = intent.getStringExtra("EXTRA_PARKINGPASS_DEEPLINK_URL")
            // From Tiramisu the typed getter is used. The older path casts with as?, so a value of
            // another type yields null instead of throwing.
            val extraChangeReservation: ChangeReservationExtra? =
                if (BuildVersion.isTiramisuOrLater()) {
                    intent.getSerializableExtra("EXTRA_CHANGE_RESERVATION", ChangeReservationExtra::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("EXTRA_CHANGE_RESERVATION") as? ChangeReservationExtra
                }
            val showVideoDirection = intent.getBooleanExtra("EXTRA_SHOW_VIDEO_DIRECTION", false)
            val extraCheckReservationStatus = intent.getBooleanExtra("EXTRA_CHECK_RESERVATION_STATUS", false)
            // Runs before the fragment is added, and the login screen, when started, opens above
            // this receipt.
            handleGuestCheckoutLoginRedirection()
            // Only whether an access key is present is logged, never its value.
            Timber.d("ReceiptActivity onCreate() reservationId: %d, fromScreen: %s, accessKey: %s, userIdFromDeepLink: %s", reservationId, extraFromScreen, if (extraAccessKey != null) "<redacted>" else null, extraUserId)
            findViewById<AppBarLayout>(R.id.app_bar).visibility = View.GONE
            addFragment(
                ReceiptFragment.createFragment(
                    reservationId = reservationId,
                    userIdFromDeepLink = extraUserId,
                    accessKey = extraAccessKey,
                    fromScreen = extraFromScreen,
                    parkingPassDeepLink = extraParkingPassDeepLink,
                    changeReservation = extraChangeReservation,
                    showVideoDirection = showVideoDirection,
                    checkReservationStatus = extraCheckReservationStatus
                )
            )
            // Defaults to false, so a modal intent given without the checkout flag is ignored.
            val fromCheckout = intent.getBooleanExtra("EXTRA_FROM_CHECKOUT", false)
            val modalIntent =
                if (BuildVersion.isTiramisuOrLater()) {
                    intent.getParcelableExtra("EXTRA_MODAL_INTENT", Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("EXTRA_MODAL_INTENT") as Intent?
                }

            // The modal intent is only started if the receipt activity was started from Checkout
            if (fromCheckout && modalIntent != null) {
                startActivity(modalIntent)
            }
        } else {
            // backNavigation and setupActionBar are called only on recreation, not on first
            // creation.
            backNavigation()
            setupActionBar()
        }

        // Runs on both first creation and recreation, because it reads the activity intent, which
        // is kept across rotation.
        if (intent.getStringExtra("EXTRA_FROM_SCREEN") == "checkout") {
            // The grey close icon is tinted white. If the drawable cannot be loaded the icon is
            // not changed, but the click handler is still set.
            val editDrawable = ContextCompat.getDrawable(this, R.drawable.ic_close_grey_24dp)
            editDrawable?.setTint(getColor(android.R.color.white))
            editDrawable?.let { modifyCloseDrawable(it) }
            findViewById<ImageView>(R.id.return_to_ixlelix_close_button).setOnClickListener {
                // navigate back to home after tapping close button
                val homeIntent = Intent(this, HomeActivity::class.java).apply {
                    // clean home activity stack by removing previous Home activity
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // CLEAR_TASK together with NEW_TASK empties the task before Home starts, so
                    // the receipt and the checkout screens below it cannot be reached again.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("fromScreen", ScreenSource.RECEIPT.value)
                }
                startActivity(homeIntent)
                finish()
            }
        } else if (intent.getStringExtra("EXTRA_FROM_SCREEN") == "home") {
            // Home launches get a back arrow in the baseFont color. Any other screen value makes
            // no icon change here.
            modifyCloseDrawable(R.drawable.ic_arrow_back_black_24dp, R.color.baseFont)
        }
    }

    /**
     * Starts guest login only when no user is logged in and the caller marked the guest as having
     * an account. The guest email extra is forwarded even when it is null.
     */
    private fun handleGuestCheckoutLoginRedirection() {
        if (!loginController.isLoggedIn() && intent.getBooleanExtra("EXTRA_IS_GUEST_AND_HAS_ACCOUNT", false)) {
            val loginIntent = Intent(this, GuestCheckoutLoginActivity::class.java).apply {
                putExtra("is_guest_and_has_account", true)
                putExtra("showGuestEmail", intent.getStringExtra("EXTRA_GUEST_EMAIL"))
            }
            startActivity(loginIntent)
        }
    }

    override fun onBackPressed() {
        // A null or unlisted screen value falls through to the default back behavior.
        when (intent.getStringExtra("EXTRA_FROM_SCREEN")) {
            // If coming from Checkout, navigate back to home following to prevent going back to checkout
            "checkout",
            "Reservation Missing License Plate Notices",
            "Reservation Avoid Oversize Notices",
            -> {
                // Uses the same flags as the checkout close button: CLEAR_TASK with NEW_TASK
                // empties the task, and fromScreen tells Home the launch came from the receipt.
                val homeIntent = Intent(this, HomeActivity::class.java).apply {
                    // clean home activity stack by removing previous Home activity
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("fromScreen", ScreenSource.RECEIPT.value)
                }
                startActivity(homeIntent)
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    override fun getToolbarColor(): Int? {
        return receiptColor
    }

    /**
     * Resolved once on first use, so getToolbarColor returns the same color from then on.
     */
    private val receiptColor by lazy {
        getColor(R.color.receipt_toolbar)
    }

    companion object {
        /**
         * Every argument except context and reservationId is optional. A null value is stored as a
         * null extra, so the matching read in onCreate sees its default, for example -1 for the
         * user id or false for the checkout flag.
         */
        @Suppress("LongParameterList")
        fun createIntent(
            context: Context,
            reservationId: Long,
            accessKey: String? = null,
            changeReservation: ChangeReservationExtra? = null,
            checkReservationStatus: Boolean? = null,
            parkingPassDeepLink: String? = null,
            fromCheckout: Boolean? = null,
            fromHome: Boolean? = null,
            fromScreen: String? = null,
            guestEmail: String? = null,
            flags: Int? = null,
            isGuestAndHasAccount: Boolean? = null,
            lastAction: String? = null,
            userIdFromDeepLink: Long? = null,
            showVideoDirection: Boolean = false,
            modalIntent: Intent? = null
        ) = Intent(context, ReceiptActivity::class.java)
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
            .putExtra("EXTRA_PARKINGPASS_DEEPLINK_URL", parkingPassDeepLink)
            .putExtra("EXTRA_USER_ID", userIdFromDeepLink)
            .putExtra("EXTRA_SHOW_VIDEO_DIRECTION", showVideoDirection)
            .putExtra("EXTRA_MODAL_INTENT", modalIntent)
            .apply {
                // Assigning replaces any flags already on the intent instead of adding to them,
                // and null leaves them untouched.
                flags?.let { this.flags = it }
            }
    }
}
