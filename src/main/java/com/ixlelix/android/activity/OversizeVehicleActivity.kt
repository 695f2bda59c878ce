/*
 * Shows VehiclePromptFragment for a given vehicle and search, using the vehicle id and
 * SearchDataBundle that createIntent puts in the launch intent. Each back press first increments
 * the user's seenInterstitialCount in preferences, then continues through the back dispatcher. The
 * toolbar has no up button and its shadow is hidden.
 */
package com.ixlelix.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixlelix.android.fragment.VehiclePromptFragment
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.util.registerBackCallback
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds

class OversizeVehicleActivity : BaseActivity() {

    companion object {
        fun createIntent(
                context: Context,
                searchDataBundle: SearchDataBundle,
                vehicleId: Long?,
        ): Intent {
            return Intent(context, OversizeVehicleActivity::class.java)
                    .putExtra("vehicle_id", vehicleId)
                    .putExtra("extra_search_data_bundle", searchDataBundle)
        }
    }

    private val defaultValue = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback { finishAfterCount() }
        setContentView(LayoutRes.activity_fragment_host)

        setupToolbar(toolbarId = ResourceIds.toolbar, showUpButton = false)

        if (savedInstanceState == null) {
            // -1 marks an absent vehicle id, so it is turned into null. The search bundle is
            // passed as read, and it may be null if the extra is missing.
            replaceFragment(
                VehiclePromptFragment.instance(
                    vehicleId = intent.getLongExtra("vehicle_id", -1L).takeIf { it != -1L },
                    searchData = if (BuildChecks.isAtLeastTiramisu()) {
                        intent.getParcelableExtra("extra_search_data_bundle", SearchDataBundle::class.java)
                    } else {
                        @Suppress("DEPRECATION") intent.getParcelableExtra<SearchDataBundle>("extra_search_data_bundle")
                    },
                ),
            )
        } else {
            refreshToolbarTitle()
        }

        findViewById<View>(ResourceIds.toolbar_shadow).visibility = View.GONE
    }

    override val titleResId: Int?
        get() {
            return defaultValue
        }

    private fun finishAfterCount() {
        val userPreferences = userPreferences
        // Read-modify-write of the stored counter (for example, 2 becomes 3) before the back
        // navigation happens.
        userPreferences.seenInterstitialCount = userPreferences.seenInterstitialCount + 1
        onBackPressedDispatcher.onBackPressed()
    }
}
