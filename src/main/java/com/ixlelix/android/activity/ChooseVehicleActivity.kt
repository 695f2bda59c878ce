/*
 * Chooses a vehicle for a reservation or search and returns its id to the caller under
 * "RESULT_VEHICLE_ID". Login state, reservation owner, saved vehicles and partner restrictions
 * decide the route. It either shows SelectVehicleFragment, whose choice arrives through the
 * fragment result listener, or launches AddOrEditVehicleActivity, whose result comes back through
 * resultLauncher. Both routes end by finishing, with RESULT_OK only when an id is returned. The
 * injected repositories are used only on a fresh creation.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.fragment.SelectVehicleFragment
import com.ixlelix.repository.VehicleRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import app.res2.LayoutRes
import app.res2.ResourceIds
import javax.inject.Inject

class ChooseVehicleActivity : BaseActivity() {

    @Inject
    lateinit var vehicleRepository: VehicleRepository
    @Inject
    lateinit var reservationRepository: ReservationRepository
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Registered at construction, since the activity result API requires registration before the
     * activity is started.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleVehicleResult(it)
    }

    private fun handleVehicleResult(result: ActivityResult) {
        // A missing data intent and a missing extra both become -1, the no-selection marker.
        val vehicleId = result.data?.getLongExtra("RESULT_VEHICLE_ID", -1L) ?: -1L
        if (vehicleId != -1L) {
            val resultData = Intent().apply {
                putExtra("RESULT_VEHICLE_ID", vehicleId)
            }
            setResult(Activity.RESULT_OK, resultData)
            finish()
        } else {
            // No id chosen: finish without calling setResult, so the caller receives the default
            // RESULT_CANCELED.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment_host)
        setupToolbar(ResourceIds.toolbar)

        // The listener is registered on every creation, before any fragment is added, so a
        // selection returned under "RESULT_KEY" is not missed, after recreation too; it relays
        // the id and finishes.
        supportFragmentManager.setFragmentResultListener(
            "RESULT_KEY", this
        ) { _, bundle: Bundle ->
            val vehicleId = bundle.getLong("RESULT_VEHICLE_ID")
            val resultData = Intent().apply {
                putExtra("RESULT_VEHICLE_ID", vehicleId)
            }
            setResult(Activity.RESULT_OK, resultData)
            finish()
        }

        if (savedInstanceState == null) {
            val vehicleId = intent.getLongExtra("EXTRA_VEHICLE_ID", -1)
            val rentalId = intent.getLongExtra("EXTRA_RESERVATION_ID", -1)
            // mode is passed on as the vehicle action type to AddOrEditVehicleActivity.
            val mode = ReservationModeResolver.resolveMode(vehicleId, rentalId, false)
            // A var because a found reservation's facility oversize flag overrides the extra.
            var oversize = intent.getBooleanExtra("EXTRA_IS_OVERSIZE", false)
            val searchSource = intent.getBooleanExtra("EXTRA_SEARCH_SOURCE", false)
            val stateRequired = intent.getBooleanExtra("EXTRA_IS_STATE_REQUIRED", false)

            var isSameUser = true
            var partnerDisabledVehicleUpdate = false

            // The reservation is looked up only for a real rental id. If none is found, oversize
            // keeps the extra's value, partnerDisabledVehicleUpdate stays false, and isSameUser
            // becomes false unless the user's email is null.
            if (rentalId != -1L) {
                val reservation = reservationRepository.getReservationByRentalId(rentalId)
                oversize = reservation?.facility?.target?.hasOversizeFee ?: oversize
                isSameUser = userRepository.user.emailAddress == reservation?.emailAddress
                partnerDisabledVehicleUpdate = reservation?.partnerDisabledVehicleUpdate() ?: false
            }

            // Guests and users who do not own the reservation skip saved vehicles and go straight
            // to adding a vehicle in guest mode, with the rental id passed along; return keeps the
            // fragment branch from running.
            if (!loginController.isLoggedIn() || !isSameUser) {
                val authIntent = AddOrEditVehicleActivity.createIntent(
                    activity = this,
                    vehicleActionType = mode,
                    vehicleId = vehicleId,
                    isOversize = oversize,
                    guestMode = true,
                    searchSource = searchSource,
                    updateLicensePlateOnly = partnerDisabledVehicleUpdate,
                    reservationId = rentalId
                )
                resultLauncher.launch(authIntent)
                return
            }

            val hasVehicles = vehicleRepository.hasUserVehicles()

            // Example: a logged-in owner with two saved vehicles and no partner restriction gets
            // the list; with the restriction set, the else branch opens AddOrEditVehicleActivity
            // with updateLicensePlateOnly = true.
            if (hasVehicles && !partnerDisabledVehicleUpdate) {
                replaceFragment(
                    SelectVehicleFragment.newInstance(
                        vehicleId,
                        rentalId,
                        oversize,
                        searchSource,
                        stateRequired
                    )
                )
            } else {
                // No saved vehicles, or the partner blocks vehicle changes: open the add/edit vehicle page instead.
                val launchIntent: Intent = AddOrEditVehicleActivity.createIntent(
                    activity = this,
                    vehicleActionType = mode,
                    vehicleId = vehicleId,
                    isOversize = oversize,
                    searchSource = searchSource,
                    updateLicensePlateOnly = partnerDisabledVehicleUpdate
                )
                // Unlike the guest path, neither guest mode nor the reservation id is passed here.
                resultLauncher.launch(launchIntent)
            }
        } else {
            // On recreation nothing is launched or replaced again; the restored fragment or the
            // re-registered launcher carries on.
            refreshToolbarTitle()
        }
    }

    override fun onDestroy() {
        resultLauncher.unregister()
        super.onDestroy()
    }

    companion object {
        /**
         * Defaults of -1 mean no vehicle and no rental; onCreate reads each extra back with the
         * same keys and defaults.
         */
        fun newIntent(
            activity: Activity,
            vehicleId: Long = -1L,
            rentalId: Long = -1L,
            isOversize: Boolean = false,
            fromSearch: Boolean = false,
            stateRequired: Boolean = false,
        ): Intent {
            val intent = Intent(activity, ChooseVehicleActivity::class.java)
            intent.putExtra("EXTRA_VEHICLE_ID", vehicleId)
            intent.putExtra("EXTRA_RESERVATION_ID", rentalId)
            intent.putExtra("EXTRA_IS_OVERSIZE", isOversize)
            intent.putExtra("EXTRA_SEARCH_SOURCE", fromSearch)
            intent.putExtra("EXTRA_IS_STATE_REQUIRED", stateRequired)
            return intent
        }
    }
}
