package com.ixlelix.android.ixlelix

import H9.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import qa.BaseActivity

/**
 * Hosts the license plate fragment and returns its plate number and state as the activity result.
 */
class AddLicensePlateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_frame)
        initFragmentContainer(R.id.container)

        val showLicensePlateOnly = intent.getBooleanExtra("show_license_plate_only", false)
        // The state is never required when only the license plate is shown, whatever the caller
        // passed.
        val requireState = !showLicensePlateOnly && intent.getBooleanExtra("require_state", false)

        // The listener is tied to this activity's lifecycle, so it is registered on every creation.
        // Either value may be null if the fragment left it out of the bundle.
        supportFragmentManager.setFragmentResultListener("add_license_plate_result_key", this) { _, bundle ->
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("vehicle_lp_number", bundle.getString("result_vehicle_lp_number"))
                    .putExtra("vehicle_lp_state", bundle.getString("result_vehicle_lp_state"))
            )
            finish()
        }

        // On recreation the fragment is restored instead of being added again.
        if (savedInstanceState == null) {
            showFragment(
                AddLicensePlateFragment.newInstance(
                    showLicensePlateOnly = showLicensePlateOnly,
                    isStateRequired = requireState
                )
            )
        } else {
            restoreFragments()
        }
    }

    companion object {

        fun createIntent(
            context: Context?,
            showLicensePlateOnly: Boolean = false,
            requireState: Boolean = false
        ): Intent {
            return Intent(context, AddLicensePlateActivity::class.java)
                .putExtra("show_license_plate_only", showLicensePlateOnly)
                .putExtra("require_state", requireState)
        }
    }
}
