/*
 * Hosts AddOrEditVehicleFragment, passes it the options that createIntent packs into the intent,
 * and returns the saved vehicle's id to the caller. A fragment result under "RESULT_KEY" sets
 * RESULT_OK with that id and finishes the activity. On first creation the extras are read and the
 * fragment is shown. After recreation, restoreFragments brings back the existing fragment and the
 * extras are not read again.
 */
package com.ixlelix.android.ixlelix

import H9.BuildVersion
import H9.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import qa.BaseActivity
import qa.VehicleActionType

class AddOrEditVehicleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_frame)
        initFragmentContainer(R.id.container)
        // Registered on every creation, so a result posted after recreation still finishes here.
        supportFragmentManager.setFragmentResultListener("RESULT_KEY", this) { _, bundle ->
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("RESULT_VEHICLE_ID", bundle.getLong("RESULT_VEHICLE_ID"))
            )
            finish()
        }
        if (savedInstanceState == null) {
            // The typed getSerializableExtra overload is used from Android 13 on, while earlier
            // releases read the untyped value and safe-cast it. Both branches yield null for a
            // missing or mismatched extra.
            val vehicleActionType: VehicleActionType? = if (BuildVersion.isAtLeastTiramisu()) {
                intent.getSerializableExtra("EXTRA_VEHICLE_ACTION_TYPE", VehicleActionType::class.java)
            } else {
                intent.getSerializableExtra("EXTRA_VEHICLE_ACTION_TYPE") as? VehicleActionType
            }
            val vehicleId = intent.getLongExtra("EXTRA_VEHICLE_ID", -1)
            val isOversize = intent.getBooleanExtra("EXTRA_IS_OVERSIZE", false)
            val quickMode = intent.getBooleanExtra("EXTRA_QUICK_MODE", false)
            val actionOptional = intent.getBooleanExtra("EXTRA_ACTION_OPTIONAL", false)
            val searchSource = intent.getBooleanExtra("EXTRA_SEARCH_SOURCE", false)
            val updateLicensePlateOnly = intent.getBooleanExtra("EXTRA_UPDATE_LICENSE_PLATE_ONLY", false)
            val guestMode = intent.getBooleanExtra("EXTRA_GUEST_MODE", false)
            // -1 is the sentinel for no reservation: a null reservationId from createIntent reads
            // back as -1 and becomes null again. A real id such as 42 passes through unchanged,
            // but a reservation id of -1 would also become null.
            val reservationId: Long? = intent
                .getLongExtra("EXTRA_RESERVATION_ID", -1)
                .takeUnless { it == -1L }
            val requireState = intent.getBooleanExtra("EXTRA_REQUIRE_STATE", false)

            showFragment(
                AddOrEditVehicleFragment.newInstance(
                    vehicleActionType as VehicleActionType,
                    vehicleId,
                    isOversize,
                    quickMode,
                    actionOptional,
                    searchSource,
                    updateLicensePlateOnly,
                    guestMode,
                    reservationId,
                    requireState
                )
            )
        } else {
            restoreFragments()
        }
    }

    companion object {

        /**
         * Each key written here must match the one onCreate reads; changing only one side makes
         * that option fall back to its default (-1, false or null).
         */
        fun createIntent(
            activity: Activity,
            vehicleActionType: VehicleActionType,
            vehicleId: Long = -1,
            isOversize: Boolean = false,
            quickMode: Boolean = false,
            actionOptional: Boolean = false,
            searchSource: Boolean = false,
            updateLicensePlateOnly: Boolean = false,
            guestMode: Boolean = false,
            reservationId: Long? = null,
            requireState: Boolean = false
        ): Intent {
            return Intent(activity, AddOrEditVehicleActivity::class.java)
                .putExtra("EXTRA_VEHICLE_ACTION_TYPE", vehicleActionType)
                .putExtra("EXTRA_VEHICLE_ID", vehicleId)
                .putExtra("EXTRA_IS_OVERSIZE", isOversize)
                .putExtra("EXTRA_QUICK_MODE", quickMode)
                .putExtra("EXTRA_ACTION_OPTIONAL", actionOptional)
                .putExtra("EXTRA_SEARCH_SOURCE", searchSource)
                .putExtra("EXTRA_UPDATE_LICENSE_PLATE_ONLY", updateLicensePlateOnly)
                .putExtra("EXTRA_GUEST_MODE", guestMode)
                .putExtra("EXTRA_RESERVATION_ID", reservationId)
                .putExtra("EXTRA_REQUIRE_STATE", requireState)
        }
    }
}
