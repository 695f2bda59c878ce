/*
 * Hosts a license plate search fragment and returns the chosen plate number and state to the
 * caller. Two intent flags decide what the fragment asks for. The fragment reports through a
 * fragment result, which the activity turns into RESULT_OK extras before finishing.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.fragment.LicensePlateSearchFragment

class AddLicensePlateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_content)
        setupToolbar(ResourceIds.screen_title)

        val showLicensePlateOnly = intent.getBooleanExtra(EXTRA_SHOW_LICENSE_PLATE_ONLY, false)
        // Requiring a state is dropped when only the plate is shown. For example,
        // showLicensePlateOnly true and require_state true give false.
        val requireState = showLicensePlateOnly.not() && intent.getBooleanExtra(EXTRA_REQUIRE_STATE, false)

        // The fragment's plate number and state are passed on to the caller as this activity's
        // result, after recreation too.
        supportFragmentManager.setFragmentResultListener("add_license_plate_result_key", this) { _, bundle ->
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("vehicle_lp_number", bundle.getString("result_vehicle_lp_number"))
                    .putExtra("vehicle_lp_state", bundle.getString("result_vehicle_lp_state"))
            )
            finish()
        }
        // The fragment is added only on first creation. After recreation the restored fragment
        // stays and only the toolbar title is refreshed.
        if (savedInstanceState == null) {
            addFragment(LicensePlateSearchFragment.newInstance(showLicensePlateOnly, requireState))
        } else {
            refreshToolbarTitle()
        }
    }

    companion object IntentFactory {
        private const val EXTRA_SHOW_LICENSE_PLATE_ONLY = "show_license_plate_only"
        private const val EXTRA_REQUIRE_STATE = "require_state"

        /**
         * With both defaults false, the fragment runs the full search without requiring a state.
         */
        fun createIntent(
            context: Context?,
            showLicensePlateOnly: Boolean = false,
            requireState: Boolean = false
        ): Intent {
            return Intent(context, AddLicensePlateActivity::class.java).apply {
                putExtra(EXTRA_SHOW_LICENSE_PLATE_ONLY, showLicensePlateOnly)
                putExtra(EXTRA_REQUIRE_STATE, requireState)
            }
        }
    }
}
