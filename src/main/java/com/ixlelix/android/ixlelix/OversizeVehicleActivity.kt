/*
 * Hosts a single vehicle fragment, built from the launching intent's vehicle id and search data,
 * and hides the reset button. The companion's createIntent writes the same two extra keys that
 * onCreate reads back. The fragment is created only on first launch; on recreation, restoreState
 * is called instead.
 */
package com.ixlelix.android.ixlelix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.ixlelix.android.ui.SearchDataBundle
import platform.SdkVersion

class OversizeVehicleActivity : BaseActivity() {

    override fun getUnsetVehicleId() = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_single_fragment_container)
        setupToolbar(R.id.toolbar, showUpAffordance = false)
        if (savedInstanceState == null) {
            // An id stored as -1 becomes null, so -1 also serves as the no-vehicle marker and
            // can't be passed as a real id.
            val vehicleId = intent.getLongExtra("vehicle_id", -1L)
                .let { if (it == -1L) null else it }
            // From API 33 the typed getParcelableExtra overload is used, and older releases use
            // the untyped one; either returns null if the extra is absent.
            val dataBundle = if (SdkVersion.isAtLeastTiramisu()) {
                intent.getParcelableExtra("extra_search_data_bundle", SearchDataBundle::class.java)
            } else {
                intent.getParcelableExtra<SearchDataBundle>("extra_search_data_bundle")
            }
            val fragment = VehicleFragment.create(vehicleId, dataBundle)
            showFragment(fragment)
        } else {
            restoreState()
        }
        // This runs on every creation, including restores, so the reset button is always hidden in
        // this screen.
        findViewById<View>(R.id.button_reset).visibility = View.GONE
    }

    override fun onBackPressed() {
        // The preference counter is incremented before the default back handling, so it counts
        // every back press on this screen.
        userPreference.backPressCount += 1
        super.onBackPressed()
    }

    companion object {
        fun createIntent(
            context: Context,
            searchDataBundle: SearchDataBundle,
            vehicleId: Long?
        ): Intent = Intent(context, OversizeVehicleActivity::class.java)
            .putExtra("vehicle_id", vehicleId)
            .putExtra("extra_search_data_bundle", searchDataBundle)
    }
}
