/*
 * Decides how the user picks a vehicle and returns the chosen vehicle id to the caller under
 * RESULT_VEHICLE_ID. A logged-in user on their own reservation, with saved vehicles and no partner
 * lock, gets a VehicleListFragment, and its fragment result under RESULT_KEY finishes the
 * activity. Every other case launches AddOrEditVehicleActivity, and the activity finishes when
 * that screen returns. Flags come from the newIntent extras, and a given reservation can override
 * the oversize flag and decide ownership and the partner lock.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import repository.CancellationRepository
import repository.VehicleRepository
import ui.BaseActivity
import ui.createVehicleSource
import javax.inject.Inject

class ChooseVehicleActivity : BaseActivity() {

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @Inject
    lateinit var reservationRepository: CancellationRepository

    private val vehicleResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        finishWithIntentResult(result)
    }

    /**
     * Copies the id from the list fragment's result bundle into a fresh result intent for the
     * caller.
     */
    private fun finishWithVehicleBundle(requestKey: String, bundle: Bundle) {
        val resultIntent = Intent()
            .putExtra("RESULT_VEHICLE_ID", bundle.getLong("RESULT_VEHICLE_ID"))
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Only an id other than -1 is forwarded; otherwise the activity finishes without setResult, so
     * the caller sees the default RESULT_CANCELED.
     */
    private fun finishWithIntentResult(result: ActivityResult) {
        val vehicleId = result.data?.getLongExtra("RESULT_VEHICLE_ID", -1L) ?: -1L

        if (vehicleId != -1L) {
            val resultIntent = Intent().apply {
                putExtra("RESULT_VEHICLE_ID", vehicleId)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        setBackgroundColor(R.id.root_layout)

        if (savedInstanceState == null) {
            val vehicleId = intent.getLongExtra("EXTRA_VEHICLE_ID", -1L)
            val reservationId = intent.getLongExtra("EXTRA_RESERVATION_ID", -1L)
            // Derived from the vehicle and reservation ids and used only in the
            // AddOrEditVehicleActivity intents.
            val startTimeId = createVehicleSource(
                vehicleId = vehicleId,
                reservationId = reservationId
            )
            var oversize = intent.getBooleanExtra("EXTRA_IS_OVERSIZE", false)
            val fromSearch = intent.getBooleanExtra("EXTRA_SEARCH_SOURCE", false)
            val stateRequired = intent.getBooleanExtra("EXTRA_IS_STATE_REQUIRED", false)

            // Without a reservation the user counts as its owner and no partner lock applies.
            var isUserReservation = true
            var reservationPartner = false
            if (reservationId != -1L) {
                val reservation = reservationRepository.getReservation(reservationId)
                // The facility's hasOversizeFee replaces the intent flag only when the chain
                // yields a value; a missing reservation keeps the intent flag.
                oversize = reservation?.facility?.c()?.hasOversizeFee ?: oversize
                // If the reservation is not found, the comparison is with null, so it is false for
                // any user who has an email address.
                isUserReservation = loginPrefsRepository.currentUser().emailAddress == reservation?.emailAddress
                // The comparison with true treats a null reservation or result as not locked.
                reservationPartner = reservation?.partnerDisabledVehicleUpdate() == true
            }
            // For example, a logged-out user, or a logged-in user on someone else's reservation,
            // goes to the add/edit screen in logged-out mode with the reservation id attached.
            if (loginController.isLoggedIn() && isUserReservation) {
                if (vehicleRepository.hasVehicles() && !reservationPartner) {
                    // Registered before the fragment is added so that its result cannot arrive
                    // unheard; the listener is tied to this activity's lifecycle.
                    supportFragmentManager.setFragmentResultListener(
                        "RESULT_KEY",
                        this
                    ) { requestKey, result -> finishWithVehicleBundle(requestKey, result) }

                    replaceFragment(
                        VehicleListFragment.newInstance(
                            vehicleId = vehicleId,
                            reservationId = reservationId,
                            isOversize = oversize,
                            fromSearch = fromSearch,
                            isStateRequired = stateRequired
                        )
                    )
                } else {
                    vehicleResultLauncher.launch(
                        AddOrEditVehicleActivity.factory.createIntent(
                            context = this,
                            startTimeId = startTimeId,
                            vehicleId = vehicleId,
                            oversize = oversize,
                            fromSearch = fromSearch,
                            partnerDisabledVehicleUpdate = reservationPartner
                        )
                    )
                }
            } else {
                vehicleResultLauncher.launch(
                    AddOrEditVehicleActivity.factory.createIntent(
                        context = this,
                        startTimeId = startTimeId,
                        vehicleId = vehicleId,
                        oversize = oversize,
                        fromSearch = fromSearch,
                        partnerDisabledVehicleUpdate = reservationPartner,
                        isLoggedOut = true,
                        reservationId = reservationId
                    )
                )
            }
        } else {
            // Listeners do not survive recreation, so it is registered again here for the restored
            // VehicleListFragment.
            supportFragmentManager.setFragmentResultListener(
                "RESULT_KEY",
                this
            ) { requestKey, result -> finishWithVehicleBundle(requestKey, result) }
            setupArguments()
        }
    }

    override fun onDestroy() {
        vehicleResultLauncher.unregister()
        super.onDestroy()
    }

    companion object {
        /**
         * The defaults match the fallbacks read in onCreate, so omitted arguments behave exactly
         * like absent extras.
         */
        fun newIntent(
            activity: Activity,
            vehicleId: Long = -1L,
            reservationId: Long = -1L,
            isOversize: Boolean = false,
            fromSearch: Boolean = false,
            isStateRequired: Boolean = false
        ): Intent {
            val i = Intent(activity, ChooseVehicleActivity::class.java)
            i.putExtra("EXTRA_VEHICLE_ID", vehicleId)
            i.putExtra("EXTRA_RESERVATION_ID", reservationId)
            i.putExtra("EXTRA_IS_OVERSIZE", isOversize)
            i.putExtra("EXTRA_SEARCH_SOURCE", fromSearch)
            i.putExtra("EXTRA_IS_STATE_REQUIRED", isStateRequired)
            return i
        }
    }
}
