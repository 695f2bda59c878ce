/*
 * Hosts AddOrEditSavedPlaceFragment in a single container and passes it the arguments that
 * createIntent packed into the intent. Only on first creation are the extras read and the fragment
 * created. After recreation, restoreFragments brings back the existing fragment instead.
 */
package com.ixlelix.android.ixlelix

import H9.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import qa.BaseActivity
import qa.SavedPlaceActionType

class AddOrEditSavedPlacesActivity : BaseActivity() {

    companion object {

        fun createIntent(
            activity: Activity,
            fromScreen: String,
            savedPlaceActionType: SavedPlaceActionType,
            savedPlaceId: Long = -1,
            shouldShowAddressSearchImmediately: Boolean = false
        ): Intent {
            return Intent(activity, AddOrEditSavedPlacesActivity::class.java).apply {
                putExtra("fromScreen", fromScreen)
                putExtra("saved_place_action_type", savedPlaceActionType)
                putExtra("saved_place_id", savedPlaceId)
                putExtra("show_address_search_immediately", shouldShowAddressSearchImmediately)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_frame)
        initFragmentContainer(R.id.container)
        if (savedInstanceState == null) {
            // A missing origin is reported to the fragment as "Account Settings".
            val fromScreen = intent.getStringExtra("fromScreen") ?: "Account Settings"
            // The intent must carry this extra; without it, casting null to a non-null type
            // throws.
            val savedPlaceActionType = intent.getSerializableExtra("saved_place_action_type") as SavedPlaceActionType
            val savedPlaceId = intent.getLongExtra("saved_place_id", -1)
            val shouldShowAddressSearchImmediately = intent.getBooleanExtra("show_address_search_immediately", false)
            showFragment(
                AddOrEditSavedPlaceFragment.newInstance(
                    fromScreen,
                    savedPlaceActionType,
                    savedPlaceId,
                    shouldShowAddressSearchImmediately
                )
            )
        } else {
            restoreFragments()
        }
    }
}
