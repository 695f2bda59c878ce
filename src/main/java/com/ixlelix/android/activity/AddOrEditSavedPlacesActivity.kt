/*
 * Hosts a fragment that adds or edits a saved place, configured entirely from the launching
 * intent. On first creation it reads the source screen, action type, place id and the address
 * search flag, and passes them to SavedPlaceFragment. After recreation the restored fragment is
 * kept and only the toolbar title is refreshed.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.fragment.SavedPlaceFragment

class AddOrEditSavedPlacesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_content)
        setupToolbar(ResourceIds.screen_title)

        if (savedInstanceState == null) {
            // When the intent has no source screen, "Account Settings" is used.
            val fromScreen = intent.getStringExtra("fromScreen") ?: "Account Settings"
            // This extra has no default. The plain cast throws when it is absent or of another
            // type, so the intent must carry it, as createIntent always does.
            val savedPlaceActionType = intent.getSerializableExtra("saved_place_action_type") as SavedPlaceActionType
            // The id is -1L when none is given, the same value as createIntent's default.
            val savedPlaceId = intent.getLongExtra("saved_place_id", -1L)
            val showAddressSearchImmediately = intent.getBooleanExtra("show_address_search_immediately", false)

            addFragment(
                SavedPlaceFragment.newInstance(
                    fromScreen,
                    savedPlaceActionType,
                    savedPlaceId,
                    showAddressSearchImmediately
                )
            )
        } else {
            refreshToolbarTitle()
        }
    }

    companion object IntentFactory {

        /**
         * All four extras are always put. Only the source screen and the action type have no
         * default.
         */
        fun createIntent(
            activity: Activity,
            fromScreen: String,
            savedPlaceActionType: SavedPlaceActionType,
            savedPlaceId: Long = -1L,
            showAddressSearchImmediately: Boolean = false
        ): Intent {
            return Intent(activity, AddOrEditSavedPlacesActivity::class.java).apply {
                putExtra("fromScreen", fromScreen)
                putExtra("saved_place_action_type", savedPlaceActionType)
                putExtra("saved_place_id", savedPlaceId)
                putExtra("show_address_search_immediately", showAddressSearchImmediately)
            }
        }
    }
}
