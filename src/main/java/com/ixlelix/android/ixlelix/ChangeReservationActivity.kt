/*
 * Hosts a ChangeReservationFragment in a single container screen and returns RESULT_OK to the
 * caller once the fragment reports a finished update. On a fresh start the fragment is built from
 * intent extras that describe the rental, its vehicle, its availability and the update type. After
 * recreation the fragment is not rebuilt and setupArguments runs instead. When the update
 * finishes, the vehicle-change follow-up runs only for vehicle changes, and then the activity
 * closes.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import common.BuildVersion
import reservation.ChangeReservationFragment
import ui.ToolbarActivity
import util.ReservationVehicleUpdater
import viewmodel.ReservationUpdateType

class ChangeReservationActivity : ToolbarActivity(),
    ChangeReservationFragment.Listener {

    /**
     * Read lazily from the intent and shared by onCreate and onReservationUpdated; the cast throws
     * if the extra is missing or holds another type.
     */
    private val updateType: ReservationUpdateType by lazy { readUpdateType(this) }

    private fun readUpdateType(activity: Activity) =
        activity.intent.getSerializableExtra("reservation_update_type") as ReservationUpdateType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        setBackgroundColor()

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the existing one along with its state.
        if (savedInstanceState == null) {
            // Missing id extras default to -1 and missing strings to null, and all of them reach
            // the fragment unchanged.
            val rentalId = intent.getLongExtra("rental_id", -1L)
            val vehicleId = intent.getLongExtra("vehicle_id", -1L)
            val vehicleInfoId = intent.getLongExtra(
                "vehicle_info_id", -1L
            )
            val vehicleLpNumber = intent.getStringExtra(
                "vehicle_lp_number"
            )
            val vehicleLpState = intent.getStringExtra(
                "vehicle_lp_state"
            )
            // From Android 13 on, the typed getParcelableExtra overload is used, and older
            // versions fall back to the untyped one; availability stays null when the extra is
            // absent.
            val availability: ReservationAvailabilityDTO? = if (BuildVersion.isTiramisuOrLater()) {
                intent.getParcelableExtra("reservation_availability", ReservationAvailabilityDTO::class.java)
            } else {
                intent.getParcelableExtra("reservation_availability")
            }
            val refundAsCredit = intent.getBooleanExtra(
                "refund_as_credit", false
            )
            replaceFragment(
                ChangeReservationFragment
                    .newInstance(
                        reservationAvailability = availability,
                        reservationId = rentalId,
                        vehicleId = vehicleId,
                        vehicleInfoId = vehicleInfoId,
                        vehicleLpNumber = vehicleLpNumber,
                        vehicleLpState = vehicleLpState,
                        updateType = updateType,
                        refundAsCredit = refundAsCredit
                    )
            )
        } else {
            setupArguments()
        }
        findViewById<View>(R.id.toolbar_divider).visibility = View.GONE
        setBackgroundColor(R.id.root_layout)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    // ChangeReservationFragment.Listener implementation
    override fun onReservationUpdated(
        reservation: ReservationEntity,
        reservationStartTimeID: Int?,
        reservationEndTimeID: Int?
    ) {
        // Only CHANGE_VEHICLE needs the extra vehicle update; every other update type goes
        // straight to the result.
        if (updateType == ReservationUpdateType.CHANGE_VEHICLE) {
            ReservationVehicleUpdater.onVehicleChanged(
                reservation,
                this
            )
        }
        // No data intent is attached, so the caller learns only that the update completed.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
