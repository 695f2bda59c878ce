/*
 * Shows the user's vehicle list, or, when none are stored, first opens the add-or-edit vehicle
 * screen through an activity result launcher. The list appears only when that screen returns OK
 * with a vehicle id; any other outcome closes this activity. Routing happens only on first
 * creation.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.fragment.VehicleListFragment
import com.ixlelix.repository.VehicleRepository
import javax.inject.Inject
import app.res2.LayoutRes
import app.res2.ResourceIds

class VehiclesActivity : BaseActivity() {

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onActivityResult(it) }

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    /**
     * Cancellation, missing data and a missing id each finish the activity, leaving the user
     * without a list.
     */
    private fun onActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) {
            finish()
            return
        }
        val data = activityResult.data
        if (data == null) {
            finish()
            return
        }
        // -1 is both the default for an absent extra and the rejection value, so a missing id
        // counts as no vehicle saved.
        val vehicleId = data.getLongExtra("RESULT_VEHICLE_ID", -1L)
        if (vehicleId == -1L) {
            finish()
            return
        }
        replaceFragment(VehicleListFragment())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_vehicles)
        setupToolbar(ResourceIds.toolbar)
        if (savedInstanceState == null) {
            val screenType = ReservationModeResolver.resolveMode(-1L, -1L, true)
            if (vehicleRepository.hasUserVehicles()) {
                replaceFragment(VehicleListFragment())
            } else {
                val intent = AddOrEditVehicleActivity.createIntent(this, screenType)
                activityResultLauncher.launch(intent)
            }
        } else {
            // On recreation the fragment manager has restored the shown fragment, so only the
            // toolbar title is refreshed.
            refreshToolbarTitle()
        }
    }
}
