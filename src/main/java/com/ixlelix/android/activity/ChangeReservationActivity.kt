/*
 * Hosts ChangeReservationFragment for one reservation. The fragment gets the ids, plate details,
 * availability and refund choice read from the launching intent. When the fragment reports a
 * result, the activity finishes with RESULT_OK. The update type comes from a serializable extra
 * and decides whether outdated reservation notifications are cancelled. Toolbar setup runs after
 * the fragment step on both paths, hiding the padded toolbar and installing the plain one.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.ixlelix.android.fragment.ChangeReservationFragment
import com.ixlelix.android.viewmodel.ReservationUpdateType
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import app.model2.ReservationModel
import app.model2.toReservationNotificationData
import app.reservation.notify.cancelOutdatedNotifications
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds

class ChangeReservationActivity : BaseActivity(), ChangeReservationFragment.ReservationResultListener {
    /**
     * The launching intent must carry a ReservationUpdateType under this key; the cast is not
     * null-safe and runs on first access.
     */
    private val reservationType: ReservationUpdateType by lazy {
        intent.getSerializableExtra("reservation_update_type") as ReservationUpdateType
    }

    override fun onResult(
        reservation: ReservationModel,
        creditRefund: Int?,
        chargeRefund: Int?
    ) {
        // Only a vehicle change cancels notifications built from the updated reservation; the
        // refund amounts are not used here.
        if (reservationType == ReservationUpdateType.CHANGE_VEHICLE) {
            reservation.toReservationNotificationData().cancelOutdatedNotifications(
                this
            )
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.activity_fragment_host)
        setupToolbar()
        if (savedInstanceState == null) {
            // Missing numeric extras default to -1; missing plate strings and availability come
            // through as null.
            val reservationId = intent.getLongExtra("rental_id", -1)
            val vehicleId = intent.getLongExtra(
                "vehicle_id", -1
            )
            val vehicleInfoId = intent.getLongExtra(
                "vehicle_info_id", -1
            )
            val vehicleLpNumber = intent.getStringExtra("vehicle_lp_number")
            val vehicleLpState = intent.getStringExtra("vehicle_lp_state")
            // When BuildChecks.isTiramisu() holds, the class-typed overload is used; otherwise the
            // untyped overload is used.
            val reservationAvailability = if (BuildChecks.isTiramisu()) {
                intent.getParcelableExtra(
                    "reservation_availability",
                    ReservationAvailabilityDTO::class.java
                )
            } else {
                intent.getParcelableExtra<ReservationAvailabilityDTO>("reservation_availability")
            }
            val refundAsCredit = intent.getBooleanExtra("refund_as_credit", false)

            replaceFragment(
                ChangeReservationFragment.create(
                    reservationAvailability = reservationAvailability,
                    reservationId = reservationId,
                    vehicleId = vehicleId,
                    vehicleInfoId = vehicleInfoId,
                    vehicleLpNumber = vehicleLpNumber,
                    vehicleLpState = vehicleLpState,
                    reservationUpdateType = reservationType,
                    refundAsCredit = refundAsCredit
                )
            )
        } else {
            // On recreation the fragment manager restores the fragment, so only the toolbar title
            // is set again.
            refreshToolbarTitle()
        }
        // Runs on both the fresh and the recreated path: the padded toolbar is hidden and the
        // plain toolbar is set up again after the earlier setupToolbar().
        findViewById<View>(ResourceIds.padded_toolbar).visibility = View.GONE
        setupToolbar(ResourceIds.toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Toolbar up goes through the back dispatcher, so it behaves like system back,
                // including any registered callbacks.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
